// Stand-in for the host mod's item registrations: the sword this mod puts on its spawned swords.
package net.mcreator.jujutsucraft.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class JujutsucraftModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "jujutsucraft");

    static {
        REGISTRY.register("sword_okkotsu_yuta", () -> new Item(new Item.Properties()));
    }
}
