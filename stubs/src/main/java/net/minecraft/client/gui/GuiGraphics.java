// Stand-in for Minecraft 1.20.1's GuiGraphics: records the strings drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    /** A string as drawn: text, position and colour. */
    public record DrawnString(String text, int x, int y, int color) {
    }

    public final List<DrawnString> strings = new ArrayList<>();

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        strings.add(new DrawnString(text, x, y, color));
        return x + text.length() * 6;
    }
}
