// Stand-in for Minecraft 1.20.1's MobEffect: an effect kind, registered or one of the vanilla MobEffects.
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {
    }
}
