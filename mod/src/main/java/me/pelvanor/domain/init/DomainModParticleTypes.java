/*
 * Registers three simple particle types under the namespace "domain". Each is created lazily by
 * its supplier when the register fires.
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
     * This second slash type gets the same client provider as the first in DomainModParticles.
     */
    public static final RegistryObject<SimpleParticleType> PARTICLE_SLASH_DOMAIN_2 = REGISTRY.register("particle_slash_domain_2", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PARTICLE_UNLIMITED_VOID = REGISTRY.register("particle_unlimited_void", () -> new SimpleParticleType(false));
}
