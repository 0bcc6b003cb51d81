// Stand-in for Forge's IForgeRegistry: ids to values.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** Null for an id nothing was registered under. */
    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    Collection<ResourceLocation> getKeys();

    void register(ResourceLocation key, V value);
}
