// Stand-in for Forge's Loader: the config folder, "config" under the working directory.
package net.minecraftforge.fml.common;

import java.io.File;

public class Loader {

    private static final Loader INSTANCE = new Loader();

    public File configDir = new File("config");

    public static Loader instance() {
        return INSTANCE;
    }

    public File getConfigDir() {
        return configDir;
    }
}
