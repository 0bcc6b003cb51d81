// Stand-in for the renderer library's com.noodlegamer76.shadered.client.util.RenderCubeAroundPlayer: records each draw.
package com.noodlegamer76.shadered.client.util;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public class RenderCubeAroundPlayer {
    /** One renderCubeWithShader call: RenderSystem's shader, the bound target and a copy of the pose. */
    public record Draw(ShaderInstance shader, RenderTarget target, Matrix4f pose) {
    }

    /** Every renderCubeWithShader call, in order. */
    public static final List<Draw> draws = new ArrayList<>();

    public static void renderCubeWithShader(PoseStack poseStack) {
        draws.add(new Draw(RenderSystem.shader, RenderTarget.boundTarget, new Matrix4f(poseStack.m_85850_().m_252922_())));
    }
}
