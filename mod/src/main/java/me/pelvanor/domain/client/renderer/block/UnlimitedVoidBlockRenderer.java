/*
 * Draws nothing itself: each render call records the block entity's position and the pose stack's
 * current matrix into DomainModBlockRenderer.unlimitedVoidData. renderBarrierBlocks later works
 * with that shared data when DomainModRenderEventsForFbos forwards level render stages to it.
 */
package me.pelvanor.domain.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import me.pelvanor.domain.block.entity.UnlimitedVoidBlockEntity;
import me.pelvanor.domain.client.renderer.DomainModBlockRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class UnlimitedVoidBlockRenderer implements BlockEntityRenderer<UnlimitedVoidBlockEntity> {
    public UnlimitedVoidBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(@NotNull UnlimitedVoidBlockEntity unlimitedVoidBlockEntity, float tick, @NotNull PoseStack poseStack, @NotNull MultiBufferSource multiBufferSource, int light, int overlay) {
        DomainModBlockRenderer.unlimitedVoidData.add(
                unlimitedVoidBlockEntity.m_58899_(), poseStack.m_85850_().m_252922_());
    }

    @Override
    public boolean m_142756_(@NotNull UnlimitedVoidBlockEntity blockEntity, @NotNull Vec3 cameraPos) {
        return true;
    }
}
