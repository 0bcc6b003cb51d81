// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.pipeline.RenderTarget: records resizes, clears, binds and depth copies.
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.List;

public class RenderTarget {
    private static int nextTextureId = 1;

    /** The target bound by the latest bindWrite, across all targets. */
    public static RenderTarget boundTarget;
    /** Every bindWrite call in order, across all targets. */
    public static final List<RenderTarget> bindOrder = new ArrayList<>();

    public int width;
    public int height;
    public final boolean useDepth;
    private final int colorTextureId;
    private final int depthTextureId;
    /** How many times resize (m_83941_) and clear (m_83954_) were called on this target. */
    public int resizeCount;
    public int clearCount;
    /** The targets this one copied depth from (m_83945_), in order. */
    public final List<RenderTarget> depthCopiedFrom = new ArrayList<>();

    public RenderTarget(boolean useDepth) {
        this.useDepth = useDepth;
        this.colorTextureId = nextTextureId++;
        this.depthTextureId = useDepth ? nextTextureId++ : -1;
    }

    /** resize */
    public void m_83941_(int width, int height, boolean clearError) {
        this.width = width;
        this.height = height;
        resizeCount++;
    }

    /** copyDepthFrom */
    public void m_83945_(RenderTarget other) {
        depthCopiedFrom.add(other);
    }

    /** bindWrite */
    public void m_83947_(boolean setViewport) {
        boundTarget = this;
        bindOrder.add(this);
    }

    /** clear */
    public void m_83954_(boolean clearError) {
        clearCount++;
    }

    /** getColorTextureId */
    public int m_83975_() {
        return colorTextureId;
    }

    /** getDepthTextureId: -1 for a target made without depth. */
    public int m_83980_() {
        return depthTextureId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{color=" + colorTextureId + ", " + width + "x" + height + "}";
    }
}
