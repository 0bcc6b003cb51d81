// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferBuilder: records the vertices of the current batch.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, float u, float v) {
    }

    public VertexFormat.Mode mode;
    public VertexFormat format;
    /** The vertices ended since the latest begin. */
    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v;

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        // Minecraft's begin throws when a batch is already being built; this stub has no such
        // check.
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    @Override
    public VertexConsumer vertex(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, u, v));
        u = 0;
        v = 0;
    }
}
