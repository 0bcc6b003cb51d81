/*
 * Block entity renderer that draws nothing directly: each call to m_6922_ adds the entity's pass,
 * its m_58899_ value and the pose stack's m_85850_().m_252922_() value to the static
 * DomainModBlockRenderer.unlimitedVoidData, together with false and 1.
 */
package me.pelvanor.domain.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import me.pelvanor.domain.block.entity.UnlimitedVoidBlockEntity;
import me.pelvanor.domain.client.renderer.DomainModBlockRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class UnlimitedVoidBlockRenderer implements BlockEntityRenderer<UnlimitedVoidBlockEntity> {

    /**
     * The context is neither stored nor used, so the renderer keeps no state of its own.
     */
    public UnlimitedVoidBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(UnlimitedVoidBlockEntity unlimitedVoidBlockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource multiBufferSource, int light, int overlay) {
        DomainModBlockRenderer.unlimitedVoidData.add(
                unlimitedVoidBlockEntity.getPass(),
                unlimitedVoidBlockEntity.m_58899_(),
                poseStack.m_85850_().m_252922_(),
                false, 1
        );
    }

    @Override
    public boolean m_5932_(UnlimitedVoidBlockEntity unlimitedVoidBlockEntity) {
        // Defers to the interface default, so this override changes nothing.
        return BlockEntityRenderer.super.m_5932_(unlimitedVoidBlockEntity);
    }
}
