/*
 * Declares a deferred register of block entity types under the namespace "domain" with two
 * entries. Each entry ties a block from DomainModBlocks to a block entity constructor.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.block.entity.UnlimitedVoidBlockEntity;
import me.pelvanor.domain.block.entity.MalevolentShrineBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DomainModBlockEntities {
    /**
     * The type is built inside the supplier, so block.get() runs only when the registry fires,
     * after the block's own registration. m_58966_ receives null.
     */
    private static RegistryObject<BlockEntityType<?>> register(String registryname, RegistryObject<Block> block, BlockEntityType.BlockEntitySupplier<?> supplier) {
        return REGISTER.register(registryname, () -> BlockEntityType.Builder.m_155273_(supplier, block.get()).m_58966_(null));
    }

    /**
     * Declared ahead of the two entries below, because their initializers call register, which
     * reads this field during class initialization.
     */
    public static final DeferredRegister<BlockEntityType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "domain");
    public static final RegistryObject<BlockEntityType<?>> UNLIMITED_VOID_BLOCK = register("unlimited_void_block", DomainModBlocks.UNLIMITED_VOID_BLOCK, UnlimitedVoidBlockEntity::new);
    public static final RegistryObject<BlockEntityType<?>> MALEVOLENT_SHRINE_BLOCK = register("malevolent_shrine_block", DomainModBlocks.MALEVOLENT_SHRINE_BLOCK, MalevolentShrineBlockEntity::new);
}
