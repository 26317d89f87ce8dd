// Stand-in for the game's WorldClient: the non-air blocks in a map, with their light opacity.
package net.minecraft.client.multiplayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.math.BlockPos;

public class WorldClient {

    private final Map<List<Integer>, Integer> opacity = new HashMap<>();
    /** Per column x, z: the y above its top block. */
    private final Map<List<Integer>, Integer> height = new HashMap<>();

    public void setBlock(int x, int y, int z, int lightOpacity) {
        opacity.put(Arrays.asList(x, y, z), lightOpacity);
        height.merge(Arrays.asList(x, z), y + 1, Math::max);
    }

    /** The position above the top block of the column, or y 0 over an empty column. */
    public BlockPos func_175645_m(BlockPos pos) {
        int y = height.getOrDefault(Arrays.asList(pos.func_177958_n(), pos.func_177952_p()), 0);
        return new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
    }

    public boolean func_175623_d(BlockPos pos) {
        return !opacity.containsKey(key(pos));
    }

    public int getBlockLightOpacity(BlockPos pos) {
        return opacity.getOrDefault(key(pos), 0);
    }

    private static List<Integer> key(BlockPos pos) {
        return Arrays.asList(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }
}
