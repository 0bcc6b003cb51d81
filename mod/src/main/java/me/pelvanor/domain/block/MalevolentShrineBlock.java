/*
 * Defines an unbreakable, light-emitting barrier block that owns a MalevolentShrineBlockEntity,
 * which the world creates through the factory method when the block is placed. The constructor
 * fixes the physical properties. The overrides let skylight pass, accept any plant and suppress
 * running particles. Menu lookups and block events go to the block entity at the same position,
 * and the animated render shape leaves drawing to that entity's renderer.
 */
package me.pelvanor.domain.block;

import me.pelvanor.domain.block.entity.MalevolentShrineBlockEntity;

import net.mcreator.jujutsucraft.JujutsuBarrierBase;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.common.IPlantable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MalevolentShrineBlock extends JujutsuBarrierBase implements EntityBlock {
    public MalevolentShrineBlock() {
        // Hardness -1 makes the block unbreakable by mining, resistance 9999 withstands
        // explosions, light level is 15 for every state, and PushReaction.BLOCK keeps pistons from
        // moving it.
        super(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM)
                .m_60918_(SoundType.f_56744_).m_60913_(-1.0F, 9999f).m_284268_(DyeColor.BLACK).m_60953_(e -> 15).m_278166_(PushReaction.BLOCK).m_60982_((e1, e2, e3) -> true).m_60991_((e1, e2, e3) -> true).m_60960_((e1, e2, e3) -> false).m_60971_((e1, e2, e3) -> false));
    }

    @Override
    public boolean m_7420_(@NotNull BlockState state, @NotNull BlockGetter reader, @NotNull BlockPos pos) {
        // Returning true lets skylight pass straight down through the block.
        return true;
    }

    @Override
    public int m_7753_(@NotNull BlockState state, @NotNull BlockGetter worldIn, @NotNull BlockPos pos) {
        // Zero means the block dims no light passing through it, in line with the skylight
        // override above.
        return 0;
    }

    @Override
    public boolean canSustainPlant(@NotNull BlockState state, @NotNull BlockGetter world, @NotNull BlockPos pos, @NotNull Direction direction, @NotNull IPlantable plantable) {
        return true;
    }

    @Override
    public MenuProvider m_7246_(@NotNull BlockState state, Level worldIn, @NotNull BlockPos pos) {
        BlockEntity tileEntity = worldIn.m_7702_(pos);
        // Yields null unless the block entity stored at this position implements MenuProvider.
        return tileEntity instanceof MenuProvider ? (MenuProvider)tileEntity : null;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos blockPos, @NotNull BlockState blockState) {
        // The world calls this on placement, so each placed block gets its own entity bound to
        // this position and state.
        return new MalevolentShrineBlockEntity(blockPos, blockState);
    }

    @Override
    public boolean m_8133_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, int eventID, int eventParam) {
        // The parent's result is discarded. The answer comes only from the block entity: false
        // when none exists here, otherwise whatever its handler returns for the same id and
        // parameter.
        super.m_8133_(state, world, pos, eventID, eventParam);
        BlockEntity blockEntity = world.m_7702_(pos);
        return blockEntity == null ? false : blockEntity.m_7531_(eventID, eventParam);
    }

    @NotNull
    @Override
    public RenderShape m_7514_(@NotNull BlockState blockState) {
        // ENTITYBLOCK_ANIMATED skips the baked block model, so what shows in the world depends on
        // a renderer for the block entity.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }
    public boolean addRunningEffects(BlockState state, Level world, BlockPos pos, Entity entity) {
        // Forge treats true as already handled, so the default particles are not spawned when an
        // entity sprints across the block.
        return true;
    }
}
