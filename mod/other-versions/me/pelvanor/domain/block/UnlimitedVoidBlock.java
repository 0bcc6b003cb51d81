/*
 * Defines a barrier block whose look comes from an attached block entity instead of a static
 * model. Each call to its factory method returns a new UnlimitedVoidBlockEntity, and the render
 * shape is ENTITYBLOCK_ANIMATED. Block events are forwarded to whatever entity is at the position.
 * The other overrides return fixed answers that ignore their arguments.
 */
package me.pelvanor.domain.block;

import me.pelvanor.domain.block.entity.UnlimitedVoidBlockEntity;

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

public class UnlimitedVoidBlock extends JujutsuBarrierBase implements EntityBlock {
    public UnlimitedVoidBlock() {
        // The property lambdas ignore their arguments, so every state of this block gets the same
        // values: one returns 15, two return true and two return false. The pair -1.0F and 9999.0F
        // is passed through unchanged.
        super(BlockBehaviour.Properties.m_284310_()
                .m_280658_(NoteBlockInstrument.BASEDRUM)
                .m_60918_(SoundType.f_56744_)
                .m_60913_(-1.0F, 9999.0F)
                .m_284268_(DyeColor.BLACK)
                .m_60953_(e -> 15)
                .m_278166_(PushReaction.BLOCK)
                .m_60982_((e1, e2, e3) -> true)
                .m_60991_((e1, e2, e3) -> true)
                .m_60960_((e1, e2, e3) -> false)
                .m_60971_((e1, e2, e3) -> false)
        );
    }

    public boolean m_7420_(@NotNull BlockState state, @NotNull BlockGetter reader, @NotNull BlockPos pos) {
        return true;
    }

    public int m_7753_(@NotNull BlockState state, @NotNull BlockGetter worldIn, @NotNull BlockPos pos) {
        return 0;
    }

    @Override
    public boolean canSustainPlant(@NotNull BlockState state, @NotNull BlockGetter world, @NotNull BlockPos pos, @NotNull Direction direction, @NotNull IPlantable plantable) {
        return true;
    }

    @Override
    public MenuProvider m_7246_(@NotNull BlockState state, Level worldIn, @NotNull BlockPos pos) {
        // Returns the entity at pos only if it implements MenuProvider, otherwise null;
        // UnlimitedVoidBlockEntity does not implement it.
        BlockEntity tileEntity = worldIn.m_7702_(pos);
        return tileEntity instanceof MenuProvider ? (MenuProvider) tileEntity : null;
    }

    @Override
    public @Nullable BlockEntity m_142194_(@NotNull BlockPos blockPos, @NotNull BlockState blockState) {
        return new UnlimitedVoidBlockEntity(blockPos, blockState);
    }

    @Override
    public boolean m_8133_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, int eventID, int eventParam) {
        // The parent's result is discarded, so the answer comes only from the block entity and is
        // false when no entity exists at pos.
        super.m_8133_(state, world, pos, eventID, eventParam);
        BlockEntity blockEntity = world.m_7702_(pos);
        return blockEntity != null && blockEntity.m_7531_(eventID, eventParam);
    }

    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState blockState) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public boolean addRunningEffects(BlockState blockState, Level level, BlockPos blockPos, Entity entity) {
        // Returning true for every entity reports the running effects as already handled.
        return true;
    }
}
