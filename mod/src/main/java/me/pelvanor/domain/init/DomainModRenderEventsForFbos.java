/*
 * Forwards each client level render stage, with its pose stack, render tick and partial tick, to
 * DomainModBlockRenderer.renderBarrierBlocks. The event fires once per stage, and this handler
 * does no filtering, so stage selection is left to that method.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.client.renderer.DomainModBlockRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "domain", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DomainModRenderEventsForFbos {
    @SubscribeEvent
    public static void levelRenderer(RenderLevelStageEvent event) {
        DomainModBlockRenderer.renderBarrierBlocks(event.getStage(), event.getPoseStack(), event.getRenderTick(), event.getPartialTick());
    }
}
