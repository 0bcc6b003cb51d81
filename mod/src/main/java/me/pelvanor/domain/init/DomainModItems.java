/*
 * Registers block items for two of the mod's blocks under the "domain" namespace, built lazily
 * through a deferred register when Forge runs item registration.
 */
package me.pelvanor.domain.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DomainModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "domain");
	/**
	 * The supplier calls get() on the block's entry, so it relies on blocks being registered
	 * before items.
	 */
	public static final RegistryObject<Item> UNLIMITED_VOID_BLOCK = REGISTRY.register("unlimited_void_block",
			() -> new BlockItem(DomainModBlocks.UNLIMITED_VOID_BLOCK.get(), new Item.Properties()));
	public static final RegistryObject<Item> MALEVOLENT_SHRINE_BLOCK = REGISTRY.register("malevolent_shrine_block",
			() -> new BlockItem(DomainModBlocks.MALEVOLENT_SHRINE_BLOCK.get(), new Item.Properties()));
}
