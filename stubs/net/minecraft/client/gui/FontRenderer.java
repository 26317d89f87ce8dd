// Stand-in for the game's FontRenderer: prints each drawn text line to standard output.
package net.minecraft.client.gui;

public class FontRenderer {

    public void func_78276_b(String text, int x, int y, int color) {
        System.out.println(text);
    }
}
