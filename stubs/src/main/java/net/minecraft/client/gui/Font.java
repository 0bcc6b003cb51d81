// Stand-in for Minecraft 1.20.1's Font (a parameter type only).
package net.minecraft.client.gui;

public class Font {
}
