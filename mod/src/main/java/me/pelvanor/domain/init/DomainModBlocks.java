/*
 * Creates the deferred block register for the namespace "domain" with two blocks. Each block is
 * built by its class's no-argument constructor when the register fires, and other files read the
 * blocks through these RegistryObject fields.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.block.MalevolentShrineBlock;
import me.pelvanor.domain.block.UnlimitedVoidBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DomainModBlocks {
    public static final DeferredRegister<Block> REGISTER = DeferredRegister.create(ForgeRegistries.BLOCKS, "domain");
    public static final RegistryObject<Block> UNLIMITED_VOID_BLOCK = REGISTER.register("unlimited_void_block", UnlimitedVoidBlock::new);
    public static final RegistryObject<Block> MALEVOLENT_SHRINE_BLOCK = REGISTER.register("malevolent_shrine_block", MalevolentShrineBlock::new);
}
