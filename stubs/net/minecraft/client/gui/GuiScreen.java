// Stand-in for the game's GuiScreen: an empty screen, as the game menu opened by Escape.
package net.minecraft.client.gui;

public class GuiScreen {
}
