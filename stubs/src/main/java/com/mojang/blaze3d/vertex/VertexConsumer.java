// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexConsumer: vertex(matrix, …) transforms, then records.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /** Starts a vertex at an already transformed position (plain stand-in method, no SRG name). */
    VertexConsumer vertex(float x, float y, float z);

    /** uv */
    VertexConsumer m_7421_(float u, float v);

    /** endVertex */
    void m_5752_();

    /** vertex: the position transformed by the matrix, as Minecraft does. */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f p = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return vertex(p.x, p.y, p.z);
    }
}
