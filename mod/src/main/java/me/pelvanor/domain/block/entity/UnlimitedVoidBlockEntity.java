/*
 * Block entity with no state or behaviour of its own, bound to the type registered as
 * UNLIMITED_VOID_BLOCK, which UnlimitedVoidBlock creates for each position.
 */
package me.pelvanor.domain.block.entity;

import me.pelvanor.domain.init.DomainModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class UnlimitedVoidBlockEntity extends BlockEntity {
    public UnlimitedVoidBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(DomainModBlockEntities.UNLIMITED_VOID_BLOCK.get(), blockPos, blockState);
    }
}
