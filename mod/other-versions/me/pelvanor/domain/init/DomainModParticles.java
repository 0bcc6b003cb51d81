/*
 * During client setup, attaches ParticleSlashDomainParticle::provider to both slash particle
 * types; get() is called here, so the types must already be registered.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.client.particle.ParticleSlashDomainParticle;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class DomainModParticles {
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(DomainModParticleTypes.PARTICLE_SLASH_DOMAIN.get(), ParticleSlashDomainParticle::provider);
        // Each type is registered on its own call and gets its own sprite set, but both are built
        // by the same factory.
        event.registerSpriteSet(DomainModParticleTypes.PARTICLE_SLASH_DOMAIN_2.get(), ParticleSlashDomainParticle::provider);
    }
}
