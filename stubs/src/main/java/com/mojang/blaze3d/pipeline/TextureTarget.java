// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.pipeline.TextureTarget: an offscreen target; counts constructions.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    /** How many TextureTargets have been made. */
    public static int created;

    public TextureTarget(int width, int height, boolean useDepth, boolean clearError) {
        super(useDepth);
        this.width = width;
        this.height = height;
        created++;
    }
}
