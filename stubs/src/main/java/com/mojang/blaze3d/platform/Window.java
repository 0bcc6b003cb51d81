// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.Window: a framebuffer size the host can change.
package com.mojang.blaze3d.platform;

public class Window {
    private int width = 854;
    private int height = 480;

    /** getWidth */
    public int m_85441_() {
        return width;
    }

    /** getHeight */
    public int m_85442_() {
        return height;
    }

    /** For the host: resize the window. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
