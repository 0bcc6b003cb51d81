// Stand-in for the renderer library's com.noodlegamer76.shadered.client.util.SkyBoxRenderer: records each skybox draw.
package com.noodlegamer76.shadered.client.util;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class SkyBoxRenderer {
    /** One renderBlockSkybox call: texture, shader, the bound target and a copy of the pose. */
    public record Draw(ResourceLocation texture, ShaderInstance shader, RenderTarget target, Matrix4f pose) {
    }

    /** Every renderBlockSkybox call, in order. */
    public static final List<Draw> draws = new ArrayList<>();

    public static void renderBlockSkybox(PoseStack poseStack, ResourceLocation texture, ShaderInstance shader, SkyboxTranslation translation) {
        draws.add(new Draw(texture, shader, RenderTarget.boundTarget, new Matrix4f(poseStack.m_85850_().m_252922_())));
    }
}
