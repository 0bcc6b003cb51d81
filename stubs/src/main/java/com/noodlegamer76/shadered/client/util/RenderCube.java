// Stand-in for the renderer library's com.noodlegamer76.shadered.client.util.RenderCube: records batch draws, then empties the batch.
package com.noodlegamer76.shadered.client.util;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.core.BlockPos;

public class RenderCube {
    /** One renderSkyBlocks call: the blocks drawn, the shader passed and the target bound at that moment. */
    public record Draw(List<BlockPos> positions, ShaderInstance shader, RenderTarget target) {
    }

    /** Every renderSkyBlocks call, in order. */
    public static final List<Draw> draws = new ArrayList<>();

    public static void renderSkyBlocks(SkyblockBatchData data, ShaderInstance shader) {
        draws.add(new Draw(List.copyOf(data.getPositions()), shader, RenderTarget.boundTarget));
        data.clear();
    }
}
