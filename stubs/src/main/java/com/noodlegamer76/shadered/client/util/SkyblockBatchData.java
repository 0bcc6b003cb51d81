// Stand-in for the renderer library's com.noodlegamer76.shadered.client.util.SkyblockBatchData: parallel lists of block positions and poses.
package com.noodlegamer76.shadered.client.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

import org.joml.Matrix4f;

public class SkyblockBatchData {
    private final List<BlockPos> positions = new ArrayList<>();
    private final List<Matrix4f> poses = new ArrayList<>();

    /** Adds the position and a copy of the pose. */
    public void add(BlockPos pos, Matrix4f pose) {
        positions.add(pos);
        poses.add(new Matrix4f(pose));
    }

    /** The live list. */
    public List<BlockPos> getPositions() {
        return positions;
    }

    /** The live list. */
    public List<Matrix4f> getPose() {
        return poses;
    }

    public void clear() {
        positions.clear();
        poses.clear();
    }
}
