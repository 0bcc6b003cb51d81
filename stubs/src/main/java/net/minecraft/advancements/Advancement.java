// Stand-in for Minecraft 1.20.1's Advancement (one per id, made by the ServerAdvancementManager).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
    public Advancement(ResourceLocation id) {
    }
}
