/*
 * Block entity with no state of its own, registered under
 * DomainModBlockEntities.MALEVOLENT_SHRINE_BLOCK and created by the shrine block for each placed
 * block.
 */
package me.pelvanor.domain.block.entity;

import me.pelvanor.domain.init.DomainModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MalevolentShrineBlockEntity extends BlockEntity {
    public MalevolentShrineBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(DomainModBlockEntities.MALEVOLENT_SHRINE_BLOCK.get(), blockPos, blockState);
    }
}
