// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.DefaultVertexFormat: the one format the mod uses.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** POSITION_TEX */
    public static final VertexFormat f_85817_ = new VertexFormat("POSITION_TEX");
}
