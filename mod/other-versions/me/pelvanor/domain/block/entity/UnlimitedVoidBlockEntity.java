/*
 * Block entity for the unlimited-void block; its own code only binds the UNLIMITED_VOID_BLOCK
 * type, inheriting everything else from DomainBlockHolderEntity.
 */
package me.pelvanor.domain.block.entity;

import me.pelvanor.domain.init.DomainModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class UnlimitedVoidBlockEntity extends DomainBlockHolderEntity {
    public UnlimitedVoidBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(DomainModBlockEntities.UNLIMITED_VOID_BLOCK.get(), blockPos, blockState);
    }
}
