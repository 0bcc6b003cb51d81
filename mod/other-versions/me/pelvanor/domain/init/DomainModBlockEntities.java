/*
 * Registers the block entity type for the unlimited void block in the "domain" namespace. The
 * register helper wraps each type's construction in a supplier, so the block holder is resolved
 * only when the registry event runs.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.block.entity.UnlimitedVoidBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DomainModBlockEntities {
    private static RegistryObject<BlockEntityType<?>> register(String registryname, RegistryObject<Block> block, BlockEntityType.BlockEntitySupplier<?> supplier) {
        return REGISTER.register(registryname, () -> BlockEntityType.Builder.m_155273_(supplier, block.get()).m_58966_(null));
    }

    public static final DeferredRegister<BlockEntityType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "domain");



    /**
     * Must stay below REGISTER: static fields initialize in textual order, and register reads
     * REGISTER when this line runs.
     */
    public static final RegistryObject<BlockEntityType<?>> UNLIMITED_VOID_BLOCK = register("unlimited_void_block", DomainModBlocks.UNLIMITED_VOID_BLOCK, UnlimitedVoidBlockEntity::new);
}
