// Stand-in for the game's KeyBinding: counts the presses of its key.
package net.minecraft.client.settings;

public class KeyBinding {

    public final int keyCode;
    public int presses;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** Whether the key was pressed: takes one counted press. */
    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
