// Stand-in for the host mod's particle registrations: the blood particle this mod sends.
package net.mcreator.jujutsucraft.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers one SimpleParticleType, passing false for its overrideLimiter flag.
 */
public class JujutsucraftModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "jujutsucraft");
    public static final RegistryObject<SimpleParticleType> PARTICLE_BLOOD_RED = REGISTRY.register("particle_blood_red", () -> new SimpleParticleType(false));
}
