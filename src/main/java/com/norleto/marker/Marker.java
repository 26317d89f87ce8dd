/*
 * Client-side mod entry point that loads the JSON config and registers the J, K and L key
 * bindings, then reacts to keys and render events to drive the marker overlay. A J press cycles
 * the active mode index through the config's mode list, resets both offsets and starts a
 * countdown. During render ticks, that countdown shows the current mode's name. K and L shift the
 * checkerboard along x and z, wrapping within the current mode's width. Each world render hands
 * off to the shared MarkerRender, which reads the same static mode, offsets and config.
 */
package com.norleto.marker;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

@SuppressWarnings("NullableProblems")
@Mod(modid= "offset_marker"
        , name = "OffsetMarker"
        , version = "1.12.1.0"
        , acceptedMinecraftVersions = "[1.12]"
)
public class Marker{

    /**
     * Single renderer shared by every world render event; it keeps its own display list ids
     * between frames.
     */
    public final static MarkerRender render = new MarkerRender();

    //Configuration
    public static Config config = new Config();

    //KeyBinding (J, K, L)
    public static final KeyBinding keyJ =new KeyBinding("Key.markerMode", Keyboard.KEY_J, "offset_marker");
    public static final KeyBinding keyK =new KeyBinding("Key.xOffset", Keyboard.KEY_K, "offset_marker");
    public static final KeyBinding keyL =new KeyBinding("Key.yOffset", Keyboard.KEY_L, "offset_marker");

    /**
     * Checkerboard shift added to block x before dividing into cells; kept in 0..width of the
     * current mode and reset to 0 on every mode change.
     */
    public static int offsetX = 0;
    public static int offsetZ = 0;

    /**
     * Filled in for this mod id; MarkerRender reaches the mode list through it.
     */
    @Mod.Instance("offset_marker")
    public static Marker instance;

    /**
     * Index into config.modeList; it starts at the first entry, which is "Disable" in the default
     * list.
     */
    public static int mode = 0;

    /**
     * Number of render ticks left for the mode label; set to 60 by a J press and counted down only
     * in ticks that pass the checks below.
     */
    private int screenUpdate;

    //------------------------------------------------------------------------//
    //  [Initialization]
    //------------------------------------------------------------------------//
    @Mod.EventHandler
    @SideOnly(Side.CLIENT)
    public void init(FMLInitializationEvent event) {

        // Config is loaded before this object is registered, so the key and render handlers read
        // the loaded mode list and colors rather than the defaults.
        if (event.getSide().isClient()) {

            //Config Load
            config.init();

            MinecraftForge.EVENT_BUS.register(this);

            //KeyBinding Register
            ClientRegistry.registerKeyBinding(keyJ);
            ClientRegistry.registerKeyBinding(keyK);
            ClientRegistry.registerKeyBinding(keyL);
        }
    }

    //------------------------------------------------------------------------//
    //  [RenderTick]
    //------------------------------------------------------------------------//
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void screenRender(TickEvent.RenderTickEvent event) {
        // Work is done only once per frame, in the phase before END.
        if (event.phase == TickEvent.Phase.END)
            return;

        if (this.screenUpdate > 0) {
            // The countdown pauses while field_71441_e is null or field_71462_r is set, so the
            // label is not used up behind those states.
            if ((Minecraft.func_71410_x()).field_71441_e != null
                    && Minecraft.func_71410_x().field_71462_r == null) {
                this.screenUpdate--;

                GL11.glDepthMask(false);
                GL11.glEnable(GL11.GL_BLEND);
                OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);

                GL11.glPushMatrix();
                // The label text is built from the name of the entry at the current mode index.
                Minecraft.func_71410_x().func_175598_ae().func_78716_a().func_78276_b("[OffsetMarker] CurrentMode : " + getModeList().get(mode).name,0, 0, 0);
                GL11.glPopMatrix();

                // Restores depth writes, which were turned off for the label, so later rendering
                // writes depth again.
                GL11.glDepthMask(true);
                GL11.glDisable(GL11.GL_CULL_FACE);
            }
        }
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void handleRenderWorldLast(RenderWorldLastEvent event) {
        render.doRender();
    }

    //------------------------------------------------------------------------//
    //  [KeyHandlingEvent]
    //------------------------------------------------------------------------//
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public  void keyHandlingEvent(InputEvent.KeyInputEvent event) {

        // Keys are ignored while field_71462_r is set.
        if (Minecraft.func_71410_x().field_71462_r == null) {

            if (keyJ.func_151468_f()) {

                // Offsets are reset because they are only meaningful for the old mode's width.
                offsetX = 0;
                offsetZ = 0;
                mode++;
                // Wraps the index: with the four default modes, index 3 becomes 4 % 4 = 0, back to
                // "Disable".
                mode = mode % getModeList().size();
                screenUpdate = 60;
            }

            if (keyK.func_151468_f()) {
                offsetX ++;
                // Cycles through width + 1 values: for width 3, repeated presses give 1, 2, 3, 0.
                offsetX = offsetX % (getModeList().get(mode).width+1);
            }
            // L shifts offsetZ, despite the binding being named "Key.yOffset".
            if (keyL.func_151468_f()) {
                offsetZ ++;
                offsetZ = offsetZ % (getModeList().get(mode).width+1);
            }
        }
    }

    /**
     * Returns the config's live list, so after config.init replaces modeList every caller sees the
     * loaded entries.
     */
    public List<Mode> getModeList(){
        return config.modeList;
    }
}
