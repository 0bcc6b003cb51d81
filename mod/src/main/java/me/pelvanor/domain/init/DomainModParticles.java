/*
 * On the client mod bus, registers a sprite-set provider for each of the three particle types
 * declared in DomainModParticleTypes.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.client.particle.ParticleSlashDomainParticle;
import me.pelvanor.domain.client.particle.ParticleUnlimitedVoidParticle;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class DomainModParticles {
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(DomainModParticleTypes.PARTICLE_SLASH_DOMAIN.get(), ParticleSlashDomainParticle::provider);
        // Shares the provider with the first slash type, but registerSpriteSet gives this type its
        // own sprite set, looked up by its own registry name.
        event.registerSpriteSet(DomainModParticleTypes.PARTICLE_SLASH_DOMAIN_2.get(), ParticleSlashDomainParticle::provider);
        event.registerSpriteSet(DomainModParticleTypes.PARTICLE_UNLIMITED_VOID.get(), ParticleUnlimitedVoidParticle::provider);
    }
}
