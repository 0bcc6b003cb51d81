/*
 * Declares two simple particle types in the "domain" namespace through a deferred register;
 * DomainModParticles later gives both the same client provider.
 */
package me.pelvanor.domain.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DomainModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "domain");
    public static final RegistryObject<SimpleParticleType> PARTICLE_SLASH_DOMAIN = REGISTRY.register("particle_slash_domain", () -> new SimpleParticleType(false));
    /**
     * A separate registry name gives this type its own identity and sprite set, though its
     * provider matches the one above.
     */
    public static final RegistryObject<SimpleParticleType> PARTICLE_SLASH_DOMAIN_2 = REGISTRY.register("particle_slash_domain_2", () -> new SimpleParticleType(false));
}
