/*
 * At the end phase of each player tick, a player for whom OverlayHaveTechniqueProcedure.execute
 * returns true receives DOUBLE_JUMP_EFFECT whenever entity.m_20096_() is true, with its amplifier
 * taken from getJumpLevel. Otherwise the effect is removed, unless the player has SUKUNA_EFFECT.
 * getJumpLevel walks the grade table in insertion order and returns the first grade resource the
 * player passes.
 */
package me.pelvanor.domain.procedures;

import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.OverlayHaveTechniqueProcedure;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PlayerDoubleJumpEffectTickProcedure {
	/**
	 * LinkedHashMap keeps insertion order, so the highest grade is checked first; a player passing
	 * both grade_1 and grade_3 gets 3.
	 */
	private static final Map<ResourceLocation, Integer> GRADE_TO_JUMP_LEVEL = new LinkedHashMap<>();
	
	static {
		GRADE_TO_JUMP_LEVEL.put(new ResourceLocation("jujutsucraft:sorcerer_grade_special"), 4);
		GRADE_TO_JUMP_LEVEL.put(new ResourceLocation("jujutsucraft:sorcerer_grade_1"), 3);
		GRADE_TO_JUMP_LEVEL.put(new ResourceLocation("jujutsucraft:sorcerer_grade_2"), 2);
		GRADE_TO_JUMP_LEVEL.put(new ResourceLocation("jujutsucraft:sorcerer_grade_3"), 1);
		GRADE_TO_JUMP_LEVEL.put(new ResourceLocation("jujutsucraft:sorcerer_grade_4"), 0);
	}
	
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			LivingEntity entity = event.player;
			if (entity == null) return;
			
			if (OverlayHaveTechniqueProcedure.execute(entity)) {
				int jumpLevel = getJumpLevel(entity);
				
				if (entity.m_20096_()) {
					// The effect is added again on each qualifying tick, always with the current
					// grade's amplifier.
					entity.m_7292_(new MobEffectInstance(
							JujutsucraftModMobEffects.DOUBLE_JUMP_EFFECT.get(),
							-1,
							jumpLevel,
							false,
							false
					));
				}
			} else {
				// Players holding SUKUNA_EFFECT keep double jump even when they have no technique.
				if (!entity.m_21023_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get())) {
					entity.m_21195_(JujutsucraftModMobEffects.DOUBLE_JUMP_EFFECT.get());
				}
			}
		}
	}
	
	private static int getJumpLevel(LivingEntity entity) {
		// Entities that are not a ServerPlayer, such as client-side ticks, get 0, as do players
		// matching no grade, the same as grade_4.
		if (entity instanceof ServerPlayer _player && _player.m_9236_() instanceof ServerLevel) {
			for (Map.Entry<ResourceLocation, Integer> entry : GRADE_TO_JUMP_LEVEL.entrySet()) {
				if (_player.m_8960_().m_135996_(_player.f_8924_.m_129889_().m_136041_(entry.getKey())).m_8193_()) {
					return entry.getValue();
				}
			}
		}
		return 0;
	}
}
