/*
 * A block entity renderer that draws nothing itself. Each render call queues the block's position
 * and the current pose matrix into DomainModBlockRenderer.malevolentShrineData, which
 * DomainModBlockRenderer draws in one batch during its AFTER_BLOCK_ENTITIES stage.
 */
package me.pelvanor.domain.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import me.pelvanor.domain.block.entity.MalevolentShrineBlockEntity;
import me.pelvanor.domain.client.renderer.DomainModBlockRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class MalevolentShrineBlockRenderer implements BlockEntityRenderer<MalevolentShrineBlockEntity> {
    public MalevolentShrineBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(@NotNull MalevolentShrineBlockEntity malevolentShrineBlockEntity, float tick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource multiBufferSource, int light, int overlay) {
        // The matrix is taken from the pose stack passed to this call, so each queued entry
        // records where the block sits relative to this frame's view.
        DomainModBlockRenderer.malevolentShrineData.add(malevolentShrineBlockEntity.m_58899_(), poseStack.m_85850_().m_252922_());
    }

    @Override
    public boolean m_142756_(@NotNull MalevolentShrineBlockEntity malevolentShrineBlockEntity, @NotNull Vec3 cameraPos) {
        return true;
    }
}
