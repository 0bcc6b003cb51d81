/*
 * A neutral-category mob effect with a fixed colour and no added behaviour.
 */
package me.pelvanor.domain.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class Cooldown20MobEffect extends MobEffect {
	public Cooldown20MobEffect() {
		super(MobEffectCategory.NEUTRAL, -16777216);
	}
}
