/*
 * On the client mod bus, binds each of the two block entity types to its renderer constructor when
 * the renderer registration event fires.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.client.renderer.block.MalevolentShrineBlockRenderer;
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
        // The raw BlockEntityType cast is needed because the registered fields use a wildcard
        // type, which would not match the renderers' concrete block entity types.
        event.registerBlockEntityRenderer((BlockEntityType) DomainModBlockEntities.UNLIMITED_VOID_BLOCK.get(), UnlimitedVoidBlockRenderer::new);
        event.registerBlockEntityRenderer((BlockEntityType) DomainModBlockEntities.MALEVOLENT_SHRINE_BLOCK.get(), MalevolentShrineBlockRenderer::new);
    }
}
