/*
 * Tests the marker mod end to end in one shared window, world and mod. The class rule supplies a
 * temporary config folder, startGame points the loader at it and starts the launcher once, and
 * before each test the mod's static mode and offsets and the open screen are reset. Tests drive
 * key presses and frames through Main, then check the mod's static state, the config file,
 * captured standard output and pixels read back from the window.
 */
package com.norleto.marker;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.lwjgl.input.Keyboard.KEY_ESCAPE;
import static org.lwjgl.input.Keyboard.KEY_J;
import static org.lwjgl.input.Keyboard.KEY_K;
import static org.lwjgl.input.Keyboard.KEY_L;

import com.google.common.base.Strings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/** Runs the mod in the launcher's window and world (see README.md), under Xvfb. */
public class MarkerTest {

    /**
     * The colour the window is cleared to each frame, so a block with no marker reads black.
     */
    private static final double[] BLACK = {0, 0, 0};
    /**
     * The two marker colour sets, red, green, blue from 0 to 255; SET_1's red matches the default
     * colorRed1 of 255.
     */
    private static final int[] SET_1 = {255, 255, 0};
    private static final int[] SET_2 = {200, 200, 0};

    /**
     * A class rule, so the folder exists before startGame runs and stays for all tests.
     */
    @ClassRule
    public static final TemporaryFolder CONFIG_DIR = new TemporaryFolder();

    @BeforeClass
    public static void startGame() throws Exception {
        // Set before start, because loading the mod writes the default Config.json here, which the
        // config test reads without writing it first.
        Loader.instance().configDir = CONFIG_DIR.getRoot();
        Main.start();
    }

    @Before
    public void firstModeNoScreen() {
        // Marker's fields are static and outlive each test, so every test starts from mode 0 with
        // no offsets.
        Marker.mode = 0;
        Marker.offsetX = 0;
        Marker.offsetZ = 0;
        // No open screen, so key presses reach the bindings and the mode name can show.
        Minecraft.func_71410_x().field_71462_r = null;
    }

    @Test
    public void initRegistersKeysAndHandlers() throws Exception {
        assertNotNull(Marker.instance);
        // Exactly these three bindings, in this order, and none other.
        assertEquals(Arrays.asList(Marker.keyJ, Marker.keyK, Marker.keyL), ClientRegistry.KEY_BINDINGS);
        Main.press(KEY_J);
        assertEquals(1, Marker.mode);
    }

    @Test
    public void configWritesDefaultsLoadsFileOverwritesEmptyOneAndKeepsDefaultsOnBadJson() throws Exception {
        Path file = new File(CONFIG_DIR.getRoot(), "OffsetMarker/Config.json").toPath();
        String defaults = new String(Files.readAllBytes(file), UTF_8);
        assertTrue(defaults.contains("\n  \"colorRed1\": 255,\n"));
        assertTrue(defaults.contains("\"name\": \"5x5\""));

        // A partial file: the fields it names replace the defaults, and the others keep them, as
        // colorGreen1 at 255 shows.
        Files.write(file, "{\"colorRed1\": 10, \"modeList\": [{\"width\": 4, \"show\": true, \"name\": \"4x4\"}]}".getBytes(UTF_8));
        Config config = new Config();
        config.init();
        assertEquals(10, config.colorRed1);
        assertEquals(255, config.colorGreen1);
        assertEquals(1, config.modeList.size());
        assertEquals("4x4", config.modeList.get(0).name);

        // An empty file, and below a whitespace-only one, is rewritten with the defaults byte for
        // byte.
        Files.write(file, new byte[0]);
        new Config().init();
        assertEquals(defaults, new String(Files.readAllBytes(file), UTF_8));

        Files.write(file, " \n".getBytes(UTF_8));
        new Config().init();
        assertEquals(defaults, new String(Files.readAllBytes(file), UTF_8));

        // The missing comma makes this invalid JSON: the defaults stay in memory and the file is
        // left as it was.
        byte[] handEdited = "{\n  \"colorRed1\": 10\n  \"colorGreen1\": 0\n}\n".getBytes(UTF_8);
        Files.write(file, handEdited);
        config = new Config();
        config.init();
        assertEquals(255, config.colorRed1);
        assertArrayEquals(handEdited, Files.readAllBytes(file));
    }

    @Test
    public void jWrapsToFirstModeAndResetsOffsets() throws Exception {
        Marker.mode = 3;
        Marker.offsetX = 2;
        Marker.offsetZ = 1;
        Main.press(KEY_J);
        assertArrayEquals(new int[] {0, 0, 0}, new int[] {Marker.mode, Marker.offsetX, Marker.offsetZ});
    }

    @Test
    public void modeNameShowsFor60FramesWithAWorldAndNoScreen() throws Exception {
        Minecraft game = Minecraft.func_71410_x();
        String line = "[OffsetMarker] CurrentMode : 3x3" + System.lineSeparator();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // FontRenderer prints each drawn line, so standard output is captured to count the frames
        // showing the mode name.
        System.setOut(new PrintStream(printed, true));
        try {
            Main.press(KEY_J);
            // With the menu open the frame prints nothing, and neither does the tick with no world
            // below.
            Main.press(KEY_ESCAPE);
            Main.frame();
            Main.press(KEY_ESCAPE);
            WorldClient world = game.field_71441_e;
            game.field_71441_e = null;
            MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
            game.field_71441_e = world;
            frames(30);
            assertEquals(Strings.repeat(line, 30), printed.toString());
            frames(40);
        } finally {
            System.setOut(out);
        }
        // 70 frames ran after the menu closed, but only 60 lines were printed.
        assertEquals(Strings.repeat(line, 60), printed.toString());
    }

    @Test
    public void kAndLCycleOffsetsFromZeroToWidth() throws Exception {
        Marker.mode = 1;
        // Mode 1 is 3x3, so K cycles offsetX through 1, 2, 3 and back to 0.
        int[] seen = new int[5];
        for (int i = 0; i < seen.length; i++) {
            Main.press(KEY_K);
            seen[i] = Marker.offsetX;
        }
        assertArrayEquals(new int[] {1, 2, 3, 0, 1}, seen);
        Main.press(KEY_L);
        assertEquals(1, Marker.offsetZ);
    }

    @Test
    public void keysIgnoredWhileAScreenIsOpen() throws Exception {
        Marker.mode = 1;
        // Closing the menu drops the counted presses, so J, K and L change nothing.
        Main.press(KEY_ESCAPE);
        Main.press(KEY_J);
        Main.press(KEY_K);
        Main.press(KEY_L);
        Main.press(KEY_ESCAPE);
        assertArrayEquals(new int[] {1, 0, 0}, new int[] {Marker.mode, Marker.offsetX, Marker.offsetZ});
    }

    @Test
    public void markersTakeConfigColoursByParityAndSmallBlueWhereLightPasses() throws Exception {
        Main.frame();
        assertPixel(0, 0, BLACK);

        Marker.mode = 1;
        Main.frame();
        assertPixel(0, 0, over(BLACK, SET_1));
        assertPixel(3, 0, over(BLACK, SET_2));
        // Floating blocks: their top marker, then the marker on the ground below them.
        assertPixel(6, 6, over(over(BLACK, SET_1), SET_1));
        // The ground at -5, 2 lets light through and takes the small blue colour under the
        // floating block's marker.
        assertPixel(-5, 2, over(over(BLACK, SET_1), new int[] {114, 208, 255}));
    }

    @Test
    public void cellsFloorNegativeCoordinatesAndShiftWithOffsets() throws Exception {
        Marker.mode = 1;
        Marker.offsetX = 1;
        Main.frame();
        // These fit cell floor((x + offsetX) / 3) with odd cells in SET_2: floor(-1/3) is -1 and
        // floor(3/3) is 1, both odd.
        assertPixel(-2, 0, over(BLACK, SET_2));
        assertPixel(2, 0, over(BLACK, SET_2));
    }

    private static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) Main.frame();
    }

    /** A colour drawn at alpha 100 over the one below. */
    private static double[] over(double[] below, int[] colour) {
        double[] result = new double[3];
        // Blends as alpha 100 of 255; for example, 255 over black gives 100.
        for (int i = 0; i < 3; i++) result[i] = (colour[i] * 100 + below[i] * 155) / 255;
        return result;
    }

    /** The pixel at the centre of block x, z in the launcher's top-down view of 8 pixels a block. */
    private static void assertPixel(int x, int z, double[] rgb) {
        ByteBuffer pixel = BufferUtils.createByteBuffer(3);
        // The ortho view spans 64 blocks over 512 pixels, 8 a block; with the player at 0.5, block
        // x's centre is column (x + 32) * 8, and z grows upward on screen.
        GL11.glReadPixels((x + 32) * 8, (32 - z) * 8, 1, 1, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, pixel);
        // Reads the byte unsigned and allows 2 for rounding in the blend.
        for (int i = 0; i < 3; i++) assertEquals(rgb[i], pixel.get(i) & 0xFF, 2);
    }
}
