// Stand-in for the game's Minecraft class: the world, player and screen that the launcher sets.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.entity.RenderManager;

public class Minecraft {

    private static final Minecraft GAME = new Minecraft();

    public WorldClient field_71441_e;
    public EntityPlayerSP field_71439_g;
    public GuiScreen field_71462_r;
    private final RenderManager renderManager = new RenderManager();

    public static Minecraft func_71410_x() {
        return GAME;
    }

    public RenderManager func_175598_ae() {
        return renderManager;
    }
}
