// Stand-in for Forge's Mod annotations, which the launcher reads to load the mod.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {

    String modid();

    String name();

    String version();

    String acceptedMinecraftVersions();

    /** The static field that is given the mod's instance. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Instance {
        String value();
    }

    /** A method that is called with the loading events. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface EventHandler {
    }
}
