/*
 * While an entity's PRESS_EDT persistent flag is set and it already has DOMAIN_EXPANSION, each
 * end-phase player tick re-applies that effect with 10 more duration. For players where m_7500_()
 * is false, it also subtracts a per-tick cost from PlayerCursePower. The Forge subscriber feeds
 * the private execute, and the public overload runs the same logic with no event.
 */
package me.pelvanor.domain.procedures;

import javax.annotation.Nullable;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class KeyExtendDomainExpansionTimeTickProcedure {
   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      // Forge fires PlayerTickEvent in both START and END phases, so filtering to END runs this
      // once per tick.
      if (event.phase == TickEvent.Phase.END) {
         execute(event, event.player);
      }
   }

   public static void execute(Entity entity) {
      execute(null, entity);
   }

   private static void execute(@Nullable Event event, Entity entity) {
      if (entity != null) {
         if (entity.getPersistentData().m_128471_("PRESS_EDT")) {
            if (entity instanceof LivingEntity) {
               LivingEntity _livEnt = (LivingEntity)entity;
               MobEffect _effect = JujutsucraftModMobEffects.DOMAIN_EXPANSION.get();
               MobEffectInstance _effectInstance = _livEnt.m_21124_(_effect);
               // Without an active DOMAIN_EXPANSION nothing happens, so the flag alone never
               // starts the effect or spends energy.
               if (_effectInstance != null) {
                  // The new instance's duration is the current instance's m_19557_() plus 10, and
                  // its amplifier is taken from m_19564_(), so holding the key keeps pushing the
                  // end time back.
                  _livEnt.m_7292_(new MobEffectInstance(_effect, _effectInstance.m_19557_() + 10, _effectInstance.m_19564_(), false, false));
                  if (entity instanceof Player) {
                     Player _player = (Player)entity;
                     if (!_player.m_7500_()) {
                        // Curse energy drained per tick depends on the user's effects
                        int pow;
                        // The checks run in order, so an entity with both SIX_EYES and
                        // SUKUNA_EFFECT pays 1. For example, 20 held ticks cost 20, 60 or 100
                        // energy.
                        if (_livEnt.m_21023_(JujutsucraftModMobEffects.SIX_EYES.get())) {
                           pow = 1;
                        } else if (_livEnt.m_21023_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get())) {
                           pow = 3;
                        } else {
                           pow = 5;
                        }

                        // The value is read with a default fallback but written only through
                        // ifPresent, so an entity lacking the capability loses nothing.
                        JujutsucraftModVariables.PlayerVariables _vars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables());
                        double _setval = _vars.PlayerCursePower - pow;
                        entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((capability) -> {
                           capability.PlayerCursePower = _setval;
                           capability.syncPlayerVariables(entity);
                        });
                     }
                  }

               }
            }
         }
      }
   }
}
