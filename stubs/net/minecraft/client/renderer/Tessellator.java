// Stand-in for the game's Tessellator: the one shared instance.
package net.minecraft.client.renderer;

public class Tessellator {

    private static final Tessellator INSTANCE = new Tessellator();

    public static Tessellator func_178181_a() {
        return INSTANCE;
    }
}
