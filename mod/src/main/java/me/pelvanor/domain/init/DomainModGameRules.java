/*
 * Declares two boolean game-rule keys as shared constants: cameraAnimation under MISC and
 * doJujutsuEntitySpawn under SPAWNING.
 */
package me.pelvanor.domain.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DomainModGameRules {
	public static final GameRules.Key<GameRules.BooleanValue> CAMERA_ANIMATION = GameRules.m_46189_("cameraAnimation", GameRules.Category.MISC, GameRules.BooleanValue.m_46250_(false));
	/**
	 * The spawn procedure reads this rule, and while it is false its listeners strip and cancel
	 * tagged entity spawns.
	 */
	public static final GameRules.Key<GameRules.BooleanValue> DO_JUJUTSU_ENTITY_SPAWN = GameRules.m_46189_("doJujutsuEntitySpawn", GameRules.Category.SPAWNING, GameRules.BooleanValue.m_46250_(true));
}
