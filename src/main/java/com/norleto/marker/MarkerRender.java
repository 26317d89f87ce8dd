/*
 * Draws a translucent checkerboard of square markers on the blocks around the player for the
 * current mode, once per world render. For a 64 by 64 column area, it places a marker at the
 * height returned from the world for the column. It then scans 12 levels and marks each non-air
 * block that has at least two air blocks directly above it. Cell colour parity comes from
 * floor-dividing the block x and z, plus Marker's offsets, by the mode width. Blocks with zero
 * light opacity get a smaller inner square in fixed colours; others get a near-full square in the
 * two config colours. Each square shape is compiled once into a GL display list and replayed
 * afterwards.
 */
package com.norleto.marker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.math.BlockPos;

import org.lwjgl.opengl.GL11;

@SuppressWarnings("unused")
public class MarkerRender {

    public final static double BLOCK_SIZE = 1D;

    /**
     * Taken when the class loads; doRender fetches it again if it was null then, and skips drawing
     * while it stays null.
     */
    public static RenderManager renderManager = Minecraft.func_71410_x().func_175598_ae();

    public static final Tessellator tessellator = Tessellator.func_178181_a();

    public Minecraft game = Minecraft.func_71410_x();

    /**
     * Display list ids, with 0 meaning not yet built; each is built on its first use and reused
     * for every later marker of that kind.
     */
    private int normalMarkerTemp;
    private int smallMarkerTemp;

    public void doRender() {
        if (renderManager == null)
            renderManager = Minecraft.func_71410_x().func_175598_ae();

        if (renderManager != null
                && Marker.instance.getModeList().get(Marker.mode).show) {

            beginRendering();

            // Side length of the scanned area in blocks; with the player at x = 100.7, startX =
            // 100 - 32 = 68, so columns 68..131 are covered.
            int size = 64;
            int startX = (int) game.field_71439_g.field_70165_t - (size / 2);
            int startZ = (int) game.field_71439_g.field_70161_v - (size / 2);
            // The vertical scan runs from 6 above the player's truncated y down through 5 below
            // it, 12 levels in all.
            int startY = (int) game.field_71439_g.field_70163_u + 6;

            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    int _x = startX + i;
                    int _z = startZ + j;

                    // The column is queried at y 0; the y of the returned position, minus 1, is
                    // where the first marker of the column goes.
                    BlockPos blockPos = game.field_71441_e.func_175645_m(new BlockPos(_x, 0, _z));

                    // Width is a divisor, so any mode with show set needs width above 0.
                    // Subtracting width - 1 from negative coordinates turns truncating division
                    // into floor division. With width 3, x = -1 gives -3 / 3 = -1 rather than 0.
                    int width = Marker.instance.getModeList().get(Marker.mode).width;
                    // Floor-divide the coordinates into cells of the mode's width to get a checkerboard
                    int parity =
                            (((_x < 0 ? _x - (width - 1) : _x) + Marker.offsetX) / width
                                    + ((_z < 0 ? _z - (width - 1) : _z) + Marker.offsetZ) / width)
                                    % 2;

                    renderMarker(blockPos.func_177958_n(), blockPos.func_177956_o() - 1, blockPos.func_177952_p(), parity, false);

                    // Counts consecutive air blocks walking downward; any non-air block resets it,
                    // so a block is marked only when the two or more blocks right above it are
                    // air.
                    int airCount = 0;
                    for (int y = startY; y > startY - 12; y--) {

                        BlockPos currentPos = new BlockPos(_x, y, _z);

                        boolean isAir = this.game.field_71441_e.func_175623_d(currentPos);

                        if (isAir) {
                            airCount++;
                        } else {
                            if (airCount >= 2) {
                                // The level that already got a marker from the height query is
                                // skipped so it is not drawn twice.
                                if (y != blockPos.func_177956_o() - 1) {

                                    // Zero light opacity selects the small square and the fixed
                                    // colour pair instead of the config colours.
                                    boolean transparent = game.field_71441_e.getBlockLightOpacity(currentPos) == 0;
                                    renderMarker(_x, y, _z, parity, transparent);

                                }
                            }
                            airCount = 0;
                        }
                    }
                }
            }

            endRendering();
        }
    }

    /**
     * Emits a square spanning a..b on both x and z at height 1.01, just above the top face of the
     * block at the current translation. With 0.01 and 0.99 it nearly fills the face; with 0.25 and
     * 0.75 it covers the centre half.
     */
    private void drawMarkerMain(double a, double b) {
        startDrawingQuads();
        addVertex(b, 1.01, b);
        addVertex(a, 1.01, b);
        addVertex(a, 1.01, a);
        addVertex(b, 1.01, a);
        draw();
    }

    private void renderMarker(int blockPosX, int blockPosY, int blockPosZ, int parity, boolean transparent) {
        GL11.glPushMatrix();
        // Places the local origin at the block's corner by subtracting the dispatcher's
        // field_147554_b, field_147555_c and field_147552_d from the block coordinates.
        setTranslation((blockPosX - TileEntityRendererDispatcher.field_147554_b),
                (blockPosY - TileEntityRendererDispatcher.field_147555_c),
                (blockPosZ - TileEntityRendererDispatcher.field_147552_d));

        if (transparent) {
            if (parity == 0) {
                GL11.glColor4ub((byte) 114, (byte) 208, (byte) 255, (byte) 100);
            }else{
                GL11.glColor4ub((byte) 4, (byte) 27, (byte) 158, (byte) 100);
            }
        } else {
            if (parity == 0) {
                // Config values are cast to byte, and glColor4ub reads the byte as unsigned: 255
                // becomes (byte) -1 and is read back as 255, while 300 wraps to 44. Alpha 100 out
                // of 255 keeps every marker translucent.
                GL11.glColor4ub((byte) Marker.config.colorRed1 , (byte) Marker.config.colorGreen1, (byte) Marker.config.colorBlue1, (byte) 100);
            }else{
                GL11.glColor4ub((byte) Marker.config.colorRed2 , (byte) Marker.config.colorGreen2, (byte) Marker.config.colorBlue2, (byte) 100);
            }
        }

        // The colour is set before the list is built or called, so one compiled shape serves both
        // parities.
        if (transparent) {
            if (this.smallMarkerTemp == 0) {
                this.smallMarkerTemp = GL11.glGenLists(1);
                GL11.glNewList(this.smallMarkerTemp, GL11.GL_COMPILE);
                drawMarkerMain(0.25, 0.75);
                GL11.glEndList();
            } else {
                GL11.glCallList(this.smallMarkerTemp);
            }
        } else if (this.normalMarkerTemp == 0) {
            this.normalMarkerTemp = GL11.glGenLists(1);
            GL11.glNewList(this.normalMarkerTemp, GL11.GL_COMPILE);
            drawMarkerMain(0.01, 0.99);
            GL11.glEndList();
        } else {
            GL11.glCallList(this.normalMarkerTemp);
        }
        setTranslation(0.0D, 0.0D, 0.0D);
        // Restores the matrix saved before the translation, so the next marker starts from the
        // same base.
        GL11.glPopMatrix();
    }

    public static void setTranslation(double xOffset, double yOffset, double zOffset) {
        GL11.glTranslated(xOffset, yOffset, zOffset);
    }

    public static void startDrawingQuads() {
        // A four-vertex triangle fan in the order drawMarkerMain gives them draws one filled
        // square.
        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
    }

    public static void addVertex(double x, double y, double z) {
        GL11.glVertex3d(x, y, z);
    }

    public static void draw() {
        GL11.glEnd();
    }

    /**
     * Must be paired with endRendering. Texturing is off so the squares take the flat glColor;
     * depth writes are off, so overlapping translucent markers do not hide one another, while they
     * are still depth-tested against the world.
     */
    public static void beginRendering() {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDepthMask(false);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glEnable(GL11.GL_BLEND);
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
    }

    /**
     * Re-enables texturing and depth writes and turns blending off; face culling is left disabled.
     */
    public static void endRendering() {
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glDepthMask(true);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}
