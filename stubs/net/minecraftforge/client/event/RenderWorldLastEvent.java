// Stand-in for Forge's RenderWorldLastEvent, posted once the world is drawn.
package net.minecraftforge.client.event;

public class RenderWorldLastEvent {
}
