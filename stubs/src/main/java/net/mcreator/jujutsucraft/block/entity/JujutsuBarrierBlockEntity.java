// Stand-in for the host mod's JujutsuBarrierBlockEntity (plain; the host's own type is not modelled).
package net.mcreator.jujutsucraft.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class JujutsuBarrierBlockEntity extends BlockEntity {
    public JujutsuBarrierBlockEntity(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }
}
