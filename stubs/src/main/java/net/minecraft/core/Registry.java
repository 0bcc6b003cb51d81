// Stand-in for Minecraft 1.20.1's Registry (a type only here; the values live in ForgeRegistries).
package net.minecraft.core;

public interface Registry<T> {
}
