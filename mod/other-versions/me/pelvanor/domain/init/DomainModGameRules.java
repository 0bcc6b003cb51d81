/*
 * Declares a game rule key built from the name "cameraAnimation", the MISC category and a boolean
 * value that defaults to false.
 */
package me.pelvanor.domain.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DomainModGameRules {
    public static final GameRules.Key<GameRules.BooleanValue> CAMERA_ANIMATION = GameRules.m_46189_("cameraAnimation", GameRules.Category.MISC, GameRules.BooleanValue.m_46250_(false));
}
