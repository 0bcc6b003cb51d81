// Stand-in for the renderer library's com.noodlegamer76.shadered.client.util.GlUtils: records colour copies.
package com.noodlegamer76.shadered.client.util;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.TextureTarget;

public class GlUtils {
    public record ColorCopy(TextureTarget to, TextureTarget from) {
    }

    /** Every copyColorFrom call, in order. */
    public static final List<ColorCopy> colorCopies = new ArrayList<>();

    public static void copyColorFrom(TextureTarget to, TextureTarget from) {
        colorCopies.add(new ColorCopy(to, from));
    }
}
