// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexSorting: a named sorting constant.
package com.mojang.blaze3d.vertex;

public class VertexSorting {
    /** ORTHOGRAPHIC_Z */
    public static final VertexSorting f_276633_ = new VertexSorting("ORTHOGRAPHIC_Z");

    public final String name;

    public VertexSorting(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
