// Stand-in for the host mod's effect registrations: the effects this mod reads and applies (plain effects).
package net.mcreator.jujutsucraft.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers ten effects, each through effect() as an anonymous MobEffect that is neutral with
 * colour 0, so they differ only by registry name.
 */
public class JujutsucraftModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "jujutsucraft");
    public static final RegistryObject<MobEffect> BRAIN_DAMAGE = effect("brain_damage");
    public static final RegistryObject<MobEffect> COOLDOWN_TIME = effect("cooldown_time");
    public static final RegistryObject<MobEffect> COOLDOWN_TIME_COMBAT = effect("cooldown_time_combat");
    public static final RegistryObject<MobEffect> CURSED_TECHNIQUE = effect("cursed_technique");
    public static final RegistryObject<MobEffect> DOMAIN_EXPANSION = effect("domain_expansion");
    public static final RegistryObject<MobEffect> DOUBLE_JUMP_EFFECT = effect("double_jump_effect");
    public static final RegistryObject<MobEffect> REVERSE_CURSED_TECHNIQUE = effect("reverse_cursed_technique");
    public static final RegistryObject<MobEffect> SIX_EYES = effect("six_eyes");
    public static final RegistryObject<MobEffect> SUKUNA_EFFECT = effect("sukuna_effect");
    public static final RegistryObject<MobEffect> UNSTABLE = effect("unstable");

    private static RegistryObject<MobEffect> effect(String name) {
        return REGISTRY.register(name, () -> new MobEffect(MobEffectCategory.NEUTRAL, 0) {
        });
    }
}
