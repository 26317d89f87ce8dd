// Stand-in for the game's launcher: opens the window, builds a small world, loads the mod as
// Forge would, and plays the frames with their key presses and events.
package net.minecraft.client.main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class Main {

    public static void main(String[] args) throws Exception {
        start();
        while (!Display.isCloseRequested()) {
            while (Keyboard.next()) {
                if (Keyboard.getEventKeyState()) press(Keyboard.getEventKey());
            }
            frame();
            Display.update();
            Display.sync(60);
        }
        Display.destroy();
    }

    /** Opens the window, puts the player on a small world and loads the mod. */
    public static void start() throws Exception {
        Display.setDisplayMode(new DisplayMode(512, 512));
        Display.setTitle("Minecraft");
        Display.create();

        // Flat ground at y 63, a raised block, and two blocks floating over ground, so that the
        // ground below them has air above; one of those ground blocks lets light through.
        WorldClient world = new WorldClient();
        for (int x = -40; x < 40; x++) {
            for (int z = -40; z < 40; z++) world.setBlock(x, 63, z, 255);
        }
        world.setBlock(4, 64, -6, 255);
        world.setBlock(6, 66, 6, 255);
        world.setBlock(-5, 66, 2, 255);
        world.setBlock(-5, 63, 2, 0);

        Minecraft game = Minecraft.func_71410_x();
        game.field_71441_e = world;
        game.field_71439_g = new EntityPlayerSP();
        game.field_71439_g.field_70165_t = 0.5;
        game.field_71439_g.field_70163_u = 64;
        game.field_71439_g.field_70161_v = 0.5;

        load(Class.forName("com.norleto.marker.Marker"));
    }

    /** As Forge: fills the @Mod.Instance field of the mod's id and calls each @Mod.EventHandler. */
    private static void load(Class<?> modClass) throws Exception {
        Object mod = modClass.newInstance();
        String modid = modClass.getAnnotation(Mod.class).modid();
        for (Field field : modClass.getFields()) {
            Mod.Instance instance = field.getAnnotation(Mod.Instance.class);
            if (instance != null && instance.value().equals(modid)) field.set(mod, mod);
        }
        for (Method method : modClass.getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)) {
                method.invoke(mod, new FMLInitializationEvent(Side.CLIENT));
            }
        }
    }

    /** Escape opens or closes the menu; any other key goes to its key bindings. */
    public static void press(int key) throws Exception {
        Minecraft game = Minecraft.func_71410_x();
        if (key == Keyboard.KEY_ESCAPE) {
            game.field_71462_r = game.field_71462_r == null ? new GuiScreen() : null;
            // As the game does on opening or closing a screen, presses not taken are dropped.
            for (KeyBinding binding : ClientRegistry.KEY_BINDINGS) binding.presses = 0;
            return;
        }
        for (KeyBinding binding : ClientRegistry.KEY_BINDINGS) {
            if (binding.keyCode == key) binding.presses++;
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
    }

    /** Clears, looks straight down on the 64 by 64 blocks around the player, posts the events. */
    public static void frame() throws Exception {
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(-32, 32, -32, 32, -100, 100);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glRotatef(90, 1, 0, 0);

        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        TileEntityRendererDispatcher.field_147554_b = player.field_70165_t;
        TileEntityRendererDispatcher.field_147555_c = player.field_70163_u;
        TileEntityRendererDispatcher.field_147552_d = player.field_70161_v;

        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent());
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
    }
}
