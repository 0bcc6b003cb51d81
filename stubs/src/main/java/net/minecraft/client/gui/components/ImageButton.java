// Stand-in for Minecraft 1.20.1's ImageButton: a button drawn from a texture.
package net.minecraft.client.gui.components;

import net.minecraft.resources.ResourceLocation;

public class ImageButton extends Button {
    public final ResourceLocation resourceLocation;

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation resourceLocation, int textureWidth, int textureHeight, OnPress onPress) {
        super(x, y, width, height, onPress);
        this.resourceLocation = resourceLocation;
    }
}
