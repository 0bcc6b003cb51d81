/*
 * Defines an unbreakable, light-emitting barrier block whose placement makes the world create an
 * UnlimitedVoidBlockEntity through the factory method. The constructor sets the physical
 * properties. The overrides pass skylight, accept any plant and suppress running particles. Menu
 * lookups and block events are answered by the block entity at the same position, and the animated
 * render shape hands drawing over to that entity's renderer.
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
        // Hardness -1 stops the block from being mined, resistance 9999 withstands explosions,
        // light is a constant 15, and PushReaction.BLOCK stops pistons from pushing or pulling it.
        super(BlockBehaviour.Properties.m_284310_().m_280658_(NoteBlockInstrument.BASEDRUM)
                .m_60918_(SoundType.f_56744_).m_60913_(-1.0F, 9999f).m_284268_(DyeColor.BLACK).m_60953_(e -> 15).m_278166_(PushReaction.BLOCK).m_60982_((e1, e2, e3) -> true).m_60991_((e1, e2, e3) -> true).m_60960_((e1, e2, e3) -> false).m_60971_((e1, e2, e3) -> false));
    }

    @Override
    public boolean m_7420_(@NotNull BlockState state, @NotNull BlockGetter reader, @NotNull BlockPos pos) {
        // True lets skylight propagate down through the block without loss.
        return true;
    }

    @Override
    public int m_7753_(@NotNull BlockState state, @NotNull BlockGetter worldIn, @NotNull BlockPos pos) {
        // The block absorbs no light, so light levels on either side stay the same.
        return 0;
    }

    @Override
    public boolean canSustainPlant(@NotNull BlockState state, @NotNull BlockGetter world, @NotNull BlockPos pos, @NotNull Direction direction, @NotNull IPlantable plantable) {
        return true;
    }

    @Override
    public MenuProvider m_7246_(@NotNull BlockState state, Level worldIn, @NotNull BlockPos pos) {
        BlockEntity tileEntity = worldIn.m_7702_(pos);
        // Null is returned unless the block entity here also implements MenuProvider.
        return tileEntity instanceof MenuProvider ? (MenuProvider)tileEntity : null;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos blockPos, @NotNull BlockState blockState) {
        // Each placement yields a fresh entity tied to this exact position and state.
        return new UnlimitedVoidBlockEntity(blockPos, blockState);
    }

    @Override
    public boolean m_8133_(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, int eventID, int eventParam) {
        // The parent's return value is dropped. The result is false if no block entity exists
        // here, otherwise the entity's own answer to the same event id and parameter.
        super.m_8133_(state, world, pos, eventID, eventParam);
        BlockEntity blockEntity = world.m_7702_(pos);
        return blockEntity == null ? false : blockEntity.m_7531_(eventID, eventParam);
    }

    @NotNull
    @Override
    public RenderShape m_7514_(@NotNull BlockState blockState) {
        // ENTITYBLOCK_ANIMATED means no static model is drawn, so appearance relies on the block
        // entity's renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    public boolean addRunningEffects(BlockState state, Level world, BlockPos pos, Entity entity) {
        // Returning true tells Forge the effect is handled, so no vanilla sprint particles appear
        // above this block.
        return true;
    }
}
