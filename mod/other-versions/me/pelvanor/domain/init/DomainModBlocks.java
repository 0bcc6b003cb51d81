/*
 * Declares the block register for the "domain" namespace and its one entry, whose
 * UnlimitedVoidBlock is constructed only when the registry event fires.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.block.UnlimitedVoidBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DomainModBlocks {
    public static final DeferredRegister<Block> REGISTER = DeferredRegister.create(ForgeRegistries.BLOCKS, "domain");
    public static final RegistryObject<Block> UNLIMITED_VOID_BLOCK = REGISTER.register("unlimited_void_block", UnlimitedVoidBlock::new);
}
