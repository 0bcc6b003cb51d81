// Stand-in for Minecraft 1.20.1's MobEffects: the vanilla effects the mod names.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81);
    public static final MobEffect f_19600_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0x932423);
    public static final MobEffect f_19610_ = new MobEffect(MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final MobEffect f_19613_ = new MobEffect(MobEffectCategory.HARMFUL, 0x484D48);
}
