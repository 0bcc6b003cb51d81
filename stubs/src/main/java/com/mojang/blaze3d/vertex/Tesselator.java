// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.Tesselator: records each batch drawn by end().
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.ShaderInstance;

public class Tesselator {
    /** One end() call: its vertices, with the shader, sampler-0 texture and target in use at that moment. */
    public record Draw(VertexFormat.Mode mode, VertexFormat format, List<BufferBuilder.Vertex> vertices,
                       ShaderInstance shader, int texture, RenderTarget target) {
    }

    private static final Tesselator INSTANCE = new Tesselator();
    /** Every batch drawn, in order. */
    public static final List<Draw> draws = new ArrayList<>();

    private final BufferBuilder builder = new BufferBuilder();

    /** getInstance */
    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    /** getBuilder */
    public BufferBuilder m_85915_() {
        return builder;
    }

    /** end */
    public void m_85914_() {
        draws.add(new Draw(builder.mode, builder.format, List.copyOf(builder.vertices),
                RenderSystem.shader, RenderSystem.shaderTextures[0], RenderTarget.boundTarget));
        builder.vertices.clear();
    }
}
