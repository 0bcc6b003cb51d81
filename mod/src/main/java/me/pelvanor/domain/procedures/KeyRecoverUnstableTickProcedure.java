/*
 * Holding the recover key works only while PRESS_RE is set and the living entity has UNSTABLE but
 * not BRAIN_DAMAGE. On each end-phase player tick it strips REVERSE_CURSED_TECHNIQUE, counts RE
 * up, shows RE on the action bar and drains curse energy. On the tick RE hits 100,
 * PlayerBrainDamage values of 0, 20, 40, 60 or 80 lose UNSTABLE and gain 20. The steps to 80 and
 * 100 queue blood particles in p_Bp, and the step to 100 also plays a sound and applies
 * BRAIN_DAMAGE. Outside that branch, a full 100 with no BRAIN_DAMAGE effect resets to 0, and the
 * p_Bp queue drains five particles per tick.
 */
package me.pelvanor.domain.procedures;

import javax.annotation.Nullable;

import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class KeyRecoverUnstableTickProcedure {
   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
      }
   }

   public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
      execute(null, world, x, y, z, entity);
   }

   private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
      if (entity != null) {
         boolean pressre = entity.getPersistentData().m_128471_("PRESS_RE");
         double re = entity.getPersistentData().m_128459_("RE");
         // Both capability values are snapshots taken before this tick's changes, so later checks
         // see the start-of-tick numbers.
         DomainModVariables.PlayerVariables _playerVars = entity.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new DomainModVariables.PlayerVariables());
         JujutsucraftModVariables.PlayerVariables _jujPlayerVars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables());
         if (pressre && entity instanceof LivingEntity) {
            LivingEntity _livEnt = (LivingEntity)entity;
            if (_livEnt.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get()) && !_livEnt.m_21023_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get())) {
               if (_livEnt.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get())) {
                  _livEnt.m_21195_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get());
               }

               // Count up to 100 ticks, then release the key and reset
               if (re < 100.0D) {
                  re += 1.0D;
                  entity.getPersistentData().m_128347_("RE", re);
               } else {
                  // A tick that finds RE already at 100 clears PRESS_RE and resets RE to 0.
                  // Because this branch needs UNSTABLE, a successful step that removed UNSTABLE
                  // leaves PRESS_RE set and RE at 100 until UNSTABLE returns.
                  entity.getPersistentData().m_128379_("PRESS_RE", false);
                  re = 0.0D;
                  entity.getPersistentData().m_128347_("RE", re);
               }

               int pow;
               if (entity instanceof Player) {
                  Player _player = (Player)entity;
                  if (!_player.m_9236_().m_5776_()) {
                     // A double is appended, so at RE 37 the bar shows the translated text
                     // followed by 37.0.
                     _player.m_5661_(Component.m_237113_(Component.m_237115_("key.domain.key_recover_unstable.message_time").getString() + re), true);
                  }
               }

               if (entity instanceof Player) {
                  Player _player = (Player)entity;
                  if (!_player.m_7500_()) {
                     // Curse energy drained per tick depends on the user's effects
                     if (_livEnt.m_21023_(JujutsucraftModMobEffects.SIX_EYES.get())) {
                        pow = 1;
                     } else if (_livEnt.m_21023_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get())) {
                        pow = 3;
                     } else {
                        pow = 5;
                     }

                     // Only players where m_7500_() is false pay. The cost tiers match the domain
                     // extension key: 1, 3 or 5 per tick.
                     double _setval = _jujPlayerVars.PlayerCursePower - pow;
                     entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((capability) -> {
                        capability.PlayerCursePower = _setval;
                        capability.syncPlayerVariables(entity);
                     });
                  }
               }

               // RE becomes 100 on the tick it rises from 99, so this runs on that tick, before
               // the next tick resets the counter.
               if (re == 100.0D) {
                  int brainDamage = (int)_playerVars.PlayerBrainDamage;
                  double _setval;
                  // The multiple-of-20 check means a stored value like 30 never advances and
                  // UNSTABLE stays.
                  if (brainDamage >= 0 && brainDamage < 100 && brainDamage % 20 == 0) {
                     _livEnt.m_21195_(JujutsucraftModMobEffects.UNSTABLE.get());
                     _setval = brainDamage + 20;
                     entity.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((capability) -> {
                        capability.PlayerBrainDamage = _setval;
                        capability.syncPlayerVariables(entity);
                     });
                     if (_setval == 80.0D) {
                        // p_Bp is overwritten, not added to. Twenty particles drain over 4 ticks
                        // at five each.
                        entity.getPersistentData().m_128405_("p_Bp", 20);
                     } else if (_setval == 100.0D) {
                        // One hundred particles drain over 20 ticks.
                        entity.getPersistentData().m_128405_("p_Bp", 100);
                        if (world instanceof Level) {
                           Level _level = (Level)world;
                           if (!_level.m_5776_()) {
                              // The server and client branches use different calls for the same
                              // crush sound at the entity's position.
                              _level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("jujutsucraft:crush")), SoundSource.PLAYERS, 0.5F, 1.0F);
                           } else {
                              _level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("jujutsucraft:crush")), SoundSource.PLAYERS, 0.5F, 1.0F, false);
                           }
                        }

                        if (!_livEnt.m_9236_().m_5776_()) {
                           // The effects are applied only where m_5776_() is false: BRAIN_DAMAGE
                           // for 6000 ticks at amplifier 2, plus a 20-tick MobEffects.f_19597_ at
                           // amplifier 8.
                           _livEnt.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.BRAIN_DAMAGE.get(), 6000, 2, false, false));
                           _livEnt.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 8, false, false));
                        }
                     }
                  }
               }
            }
         }

         // The snapshot still reads 80 on the tick the value becomes 100, and BRAIN_DAMAGE is
         // active afterward. So the reset to 0 comes only after that 6000-tick effect ends, and
         // only while Temp_RemovingForDomain is false.
         if (entity instanceof LivingEntity && _playerVars.PlayerBrainDamage == 100.0D && !((LivingEntity)entity).m_21023_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get()) && !entity.getPersistentData().m_128471_("Temp_RemovingForDomain")) {
            entity.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent((capability) -> {
               capability.PlayerBrainDamage = 0.0D;
               capability.syncPlayerVariables(entity);
            });
         }

         // Spend pending blood particles, at most five per tick
         int pBp = entity.getPersistentData().m_128451_("p_Bp");
         if (pBp > 0) {
            // For example, a queue of 12 spawns 5, then 5, then 2.
            int toSpawn = Math.min(pBp, 5);
            if (world instanceof ServerLevel) {
               ServerLevel _level = (ServerLevel)world;
               Vec3 look = entity.m_20154_();
               // Only the look vector's x and z are used, placing particles half a block ahead at
               // 1.7 above the entity's y.
               double px = x + look.f_82479_ * 0.5D;
               double py = y + 1.7D;
               double pz = z + look.f_82481_ * 0.5D;

               for(int i = 0; i < toSpawn; ++i) {
                  _level.m_8767_(JujutsucraftModParticleTypes.PARTICLE_BLOOD_RED.get(), px, py, pz, 0, 0.0D, 0.0D, 0.0D, 1.0D);
               }
            }

            // The queue shrinks even when the world is not a ServerLevel, so those ticks spend
            // particles without spawning any.
            int remaining = pBp - toSpawn;
            if (remaining <= 0) {
               // Removing the key lets later reads return 0, so this block skips until p_Bp is set
               // again.
               entity.getPersistentData().m_128473_("p_Bp");
            } else {
               entity.getPersistentData().m_128405_("p_Bp", remaining);
            }
         }

      }
   }
}
