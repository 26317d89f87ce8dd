// Stand-in for Forge's TickEvent, posted at the start and end of each rendered frame.
package net.minecraftforge.fml.common.gameevent;

public class TickEvent {

    public enum Phase {
        START, END
    }

    public static class RenderTickEvent extends TickEvent {

        public final Phase phase;

        public RenderTickEvent(Phase phase) {
            this.phase = phase;
        }
    }
}
