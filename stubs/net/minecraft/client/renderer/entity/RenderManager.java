// Stand-in for the game's RenderManager: only hands on the font renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;

public class RenderManager {

    private final FontRenderer fontRenderer = new FontRenderer();

    public FontRenderer func_78716_a() {
        return fontRenderer;
    }
}
