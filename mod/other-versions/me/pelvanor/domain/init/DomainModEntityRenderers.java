/*
 * On the client, binds the block entity type from DomainModBlockEntities to
 * UnlimitedVoidBlockRenderer when Forge asks for block entity renderers on the mod bus.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.block.entity.UnlimitedVoidBlockEntity;
import me.pelvanor.domain.client.renderer.block.UnlimitedVoidBlockRenderer;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "domain", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class DomainModEntityRenderers {
    @SubscribeEvent
    public static void entityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The cast narrows the wildcard type held by the registry object; it matches because that
        // type is built from UnlimitedVoidBlockEntity::new.
        event.registerBlockEntityRenderer((BlockEntityType<? extends UnlimitedVoidBlockEntity>) DomainModBlockEntities.UNLIMITED_VOID_BLOCK.get(), UnlimitedVoidBlockRenderer::new);
    }
}
