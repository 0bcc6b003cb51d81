/*
 * Registers twenty mob effects, cooldown_1 through cooldown_20, in the "domain" namespace, each
 * built from its own effect class. The holders are filled only after REGISTRY is attached to the
 * mod event bus and the effect registry event has run; calling get() before then throws.
 */
package me.pelvanor.domain.init;

import me.pelvanor.domain.potion.Cooldown10MobEffect;
import me.pelvanor.domain.potion.Cooldown11MobEffect;
import me.pelvanor.domain.potion.Cooldown12MobEffect;
import me.pelvanor.domain.potion.Cooldown13MobEffect;
import me.pelvanor.domain.potion.Cooldown14MobEffect;
import me.pelvanor.domain.potion.Cooldown15MobEffect;
import me.pelvanor.domain.potion.Cooldown16MobEffect;
import me.pelvanor.domain.potion.Cooldown17MobEffect;
import me.pelvanor.domain.potion.Cooldown18MobEffect;
import me.pelvanor.domain.potion.Cooldown19MobEffect;
import me.pelvanor.domain.potion.Cooldown1MobEffect;
import me.pelvanor.domain.potion.Cooldown20MobEffect;
import me.pelvanor.domain.potion.Cooldown2MobEffect;
import me.pelvanor.domain.potion.Cooldown3MobEffect;
import me.pelvanor.domain.potion.Cooldown4MobEffect;
import me.pelvanor.domain.potion.Cooldown5MobEffect;
import me.pelvanor.domain.potion.Cooldown6MobEffect;
import me.pelvanor.domain.potion.Cooldown7MobEffect;
import me.pelvanor.domain.potion.Cooldown8MobEffect;
import me.pelvanor.domain.potion.Cooldown9MobEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DomainModMobEffects {
    /**
     * Registry names below become "domain:" plus the name. Each must be unique within this
     * register, or register throws when this class initializes.
     */
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "domain");
    /**
     * The constructor reference is invoked only when the registry event fires, so each effect
     * instance is created at that point, not when this class loads.
     */
    public static final RegistryObject<MobEffect> COOLDOWN_1 = REGISTRY.register("cooldown_1", Cooldown1MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_2 = REGISTRY.register("cooldown_2", Cooldown2MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_3 = REGISTRY.register("cooldown_3", Cooldown3MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_4 = REGISTRY.register("cooldown_4", Cooldown4MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_5 = REGISTRY.register("cooldown_5", Cooldown5MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_6 = REGISTRY.register("cooldown_6", Cooldown6MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_7 = REGISTRY.register("cooldown_7", Cooldown7MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_8 = REGISTRY.register("cooldown_8", Cooldown8MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_9 = REGISTRY.register("cooldown_9", Cooldown9MobEffect::new);
    /**
     * Names carry no zero padding, so when sorted as text cooldown_10 falls between cooldown_1 and
     * cooldown_2; lookups by name are unaffected.
     */
    public static final RegistryObject<MobEffect> COOLDOWN_10 = REGISTRY.register("cooldown_10", Cooldown10MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_11 = REGISTRY.register("cooldown_11", Cooldown11MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_12 = REGISTRY.register("cooldown_12", Cooldown12MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_13 = REGISTRY.register("cooldown_13", Cooldown13MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_14 = REGISTRY.register("cooldown_14", Cooldown14MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_15 = REGISTRY.register("cooldown_15", Cooldown15MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_16 = REGISTRY.register("cooldown_16", Cooldown16MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_17 = REGISTRY.register("cooldown_17", Cooldown17MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_18 = REGISTRY.register("cooldown_18", Cooldown18MobEffect::new);
    public static final RegistryObject<MobEffect> COOLDOWN_19 = REGISTRY.register("cooldown_19", Cooldown19MobEffect::new);
    /**
     * Each holder points at its own class, so editing one cooldown's class leaves the other
     * nineteen unchanged.
     */
    public static final RegistryObject<MobEffect> COOLDOWN_20 = REGISTRY.register("cooldown_20", Cooldown20MobEffect::new);
}
