/*
 * Replaces the Malevolent Shrine domain procedure with one whose reach scales with the caster's
 * domain radius. Each call marks the caster, runs the shared barrier procedure, then acts on the
 * caster's cnt1 value: at 1 it swings, blinds living entities near the stored domain centre and
 * plays two sounds; at 34 it turns the caster, finds the ground and summons a complete or
 * incomplete shrine entity there. The centre keys x_pos_doma, y_pos_doma and z_pos_doma and the
 * PRESS_* flags in the caster's persistent data carry state between calls. Every call with a
 * non-null entity ends by playing the animation and cancelling the original body.
 */
package me.pelvanor.domain.mixins;

import java.util.List;

import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.DomainExpansionCreateBarrierProcedure;
import net.mcreator.jujutsucraft.procedures.MalevolentShrineProcedure;
import net.mcreator.jujutsucraft.procedures.PlayAnimationProcedure;
import net.mcreator.jujutsucraft.procedures.RotateEntityProcedure;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs at the head of the target's execute with remap off, so the method descriptor below must
 * match the target exactly as written.
 */
@Mixin(value = MalevolentShrineProcedure.class, priority = 100, remap = false)
public class MalevolentShrineProcedureMixin {

    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), cancellable = true)
    private static void onExecute(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // A null entity returns before ci.cancel(), so in that case the original procedure body
        // still runs.
        if (entity == null) return;
        // Without the capability a fresh PlayerVariables is used, so the radius then comes from
        // its defaults.
        DomainModVariables.PlayerVariables playerVariables = (DomainModVariables.PlayerVariables)entity.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new DomainModVariables.PlayerVariables());

        // amp stays 0 for non-living entities or when the domain expansion effect is absent.
        int amp = 0;
        if (entity instanceof LivingEntity _livEnt) {
            MobEffectInstance _effMobEff = _livEnt.m_21124_((MobEffect) JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
            if (_effMobEff != null) amp = _effMobEff.m_19564_();
        }

        // Example: radius 10 gives 20 when amp is 0 and 60 when amp is 1; only half of this is
        // used as the search distance below.
        double DName_Ranged = playerVariables.getPlayerDomainRadius(entity) * (amp > 0 ? 6 : 2);

        {
            // Stored before the barrier procedure runs.
            entity.getPersistentData().m_128347_("select", 1);
        }
        DomainExpansionCreateBarrierProcedure.execute(world, x, y, z, entity);

        // Read after the barrier call, so it reflects anything that call wrote; only the values 1
        // and 34 trigger work here.
        double cnt1 = entity.getPersistentData().m_128459_("cnt1");
        
        if (cnt1 > 0) {

            if (cnt1 == 1) {
                if (entity instanceof LivingEntity _entity) {
                    _entity.m_21011_(InteractionHand.MAIN_HAND, true);
                }

                {
                    Vec3 _center = new Vec3((entity.getPersistentData().m_128459_("x_pos_doma")), (entity.getPersistentData().m_128459_("y_pos_doma")), (entity.getPersistentData().m_128459_("z_pos_doma")));
                    // The box is centred on the stored domain centre, not on x, y, z, and every
                    // entity is accepted here and filtered to living ones below, so the caster is
                    // included when it lies in the box.
                    List<Entity> _entfound = world.m_6443_(Entity.class, new AABB(_center, _center).m_82400_(DName_Ranged / 2), e -> true);
                    for (Entity entityiterator : _entfound) {
                        if (entityiterator instanceof LivingEntity) {
                            // Commands run only server side, each from a level-4 source placed at
                            // the target so that @s resolves to that entity.
                            if (!entityiterator.m_9236_().m_5776_() && entityiterator.m_20194_() != null) {
                                // Vanilla effect syntax: blindness for 2 seconds, amplifier 0,
                                // particles hidden.
                                entityiterator.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entityiterator.m_20182_(),
                                                entityiterator.m_20155_(), entityiterator.m_9236_() instanceof ServerLevel ? (ServerLevel) entityiterator.m_9236_() : null, 4,
                                                entityiterator.m_7755_().getString(), entityiterator.m_5446_(), entityiterator.m_9236_().m_7654_(), entityiterator),
                                        ("effect give @s blindness " + (2) + " " + 0 + " " + (true)));
                            }
                        }
                    }
                }

                playSound(world, x, y, z, "jujutsucraft:wind_chime", SoundSource.NEUTRAL, 3.0F, 1.0F);
                playSound(world, x, y, z, "jujutsucraft:slow_motion_end", SoundSource.NEUTRAL, 3.0F, 1.0F);

            }

            if (cnt1 == 34) {
                // Yaw and pitch are saved because the caster is turned only to aim the spawn
                // point; they are restored at the end of this block.
                double old_r_x = entity.m_146908_();
                double old_r_y = entity.m_146909_();

                LivingEntity _loc_tgt = null;
                // Only a Mob with a living target aims at it; players and others aim at the stored
                // domain centre.
                if (entity instanceof Mob _mob && _mob.m_5448_() instanceof LivingEntity _livEnt) {
                    _loc_tgt = _livEnt;
                }

                if (_loc_tgt instanceof LivingEntity) {
                    RotateEntityProcedure.execute(_loc_tgt.m_20185_(), _loc_tgt.m_20186_(), _loc_tgt.m_20189_(), entity);
                } else {
                    RotateEntityProcedure.execute((entity.getPersistentData().m_128459_("x_pos_doma")),
                            (entity.getPersistentData().m_128459_("y_pos_doma")),
                            (entity.getPersistentData().m_128459_("z_pos_doma")), entity);
                }

                {
                    // Pitch is flattened to 0 so the yaw alone drives the spawn offset.
                    double _setval = 0;
                    entity.m_146926_((float) _setval);
                    syncRotation(entity);
                }

                if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
                    // Slowness for 1 second at amplifier 10, particles hidden, given to the caster
                    // itself.
                    entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(),
                                    entity.m_20155_(), entity.m_9236_() instanceof ServerLevel ? (ServerLevel) entity.m_9236_() : null, 4,
                                    entity.m_7755_().getString(), entity.m_5446_(), entity.m_9236_().m_7654_(), entity),
                            ("effect give @s slowness " + 1 + " " + (10) + " " + (true)));
                }

                {
                    // Captured before the default flag is written near the end of the method, so a
                    // call where neither flag is set yet spawns nothing.
                    boolean original_press_complete_domain = entity.getPersistentData().m_128471_("PRESS_COMPLETE_DOMAIN");
                    boolean original_press_INcomplete_domain = entity.getPersistentData().m_128471_("PRESS_INCOMPLETE_DOMAIN");

                    double x_pos_doma = (entity.getPersistentData().m_128459_("x_pos_doma"));
                    double y_pos_doma = (entity.getPersistentData().m_128459_("y_pos_doma"));
                    double z_pos_doma = (entity.getPersistentData().m_128459_("z_pos_doma"));
                    {
                        // The centre is copied into x_pos, y_pos and z_pos because the ground
                        // search below reads those keys.
                        double _setval = x_pos_doma;
                        entity.getPersistentData().m_128347_("x_pos", _setval);
                    }
                    {
                        double _setval = y_pos_doma;
                        entity.getPersistentData().m_128347_("y_pos", _setval);
                    }
                    {
                        double _setval = z_pos_doma;
                        entity.getPersistentData().m_128347_("z_pos", _setval);
                    }

                    // Lower y_pos until the block below can occlude, at most 100 steps and never below 0
                    double y_pos = entity.getPersistentData().m_128459_("y_pos");
                    // Example: from y 70 with the first solid block at 64, steps stop with y_pos
                    // 65, resting on that block.
                    for (int i = 0; i < 100 && !world.m_8055_(BlockPos.m_274561_(entity.getPersistentData().m_128459_("x_pos"),
                            y_pos - 1, entity.getPersistentData().m_128459_("z_pos"))).m_60815_(); i++) {
                        y_pos -= 1;
                        if (y_pos <= 0) {
                            y_pos = 0;
                            break;
                        }
                    }
                    entity.getPersistentData().m_128347_("y_pos", y_pos);

                    double size = playerVariables.getPlayerDomainRadius(entity);
                    double angle = 0;

                    // Offsets size - 5 blocks from the centre opposite the direction the caster
                    // now faces; with yaw 0 and radius 20 this gives x unchanged and z minus 15. A
                    // radius below 5 flips the offset toward the facing side.
                    double spawnX = (x_pos_doma)
                            - Math.cos(Math.toRadians(entity.m_146908_() + 90.0F)) * Math.cos(Math.toRadians(angle))
                            * (size - 5);
                    double spawnY = (y_pos); // 自动对齐到地面
                    double spawnZ = (z_pos_doma)
                            - Math.sin(Math.toRadians(entity.m_146908_() + 90.0F)) * Math.cos(Math.toRadians(angle))
                            * (size - 5);

                    // Zero counts as unset, so a random value in [0, 1) is rolled once and reused
                    // on later casts.
                    if (entity.getPersistentData().m_128459_("NameRanged") == 0) {
                        double _setval = Math.random();
                        entity.getPersistentData().m_128347_("NameRanged", _setval);
                    }
                    double NameRanged = (entity.getPersistentData().m_128459_("NameRanged"));
                    // The complete flag wins when both are set; with neither, no shrine spawns but
                    // the sound below still plays.
                    if (original_press_complete_domain) {
                        spawnShrineEntity(world, spawnX, spawnY, spawnZ, entity, NameRanged, false);
                    } else if (original_press_INcomplete_domain) {
                        spawnShrineEntity(world, spawnX, spawnY, spawnZ, entity, NameRanged, true);
                    }

                    playSound(world, spawnX, spawnY, spawnZ, "jujutsucraft:piano_horror", SoundSource.NEUTRAL, 3.0F, 0.75F);

                    {
                        // The stored centre height is rewritten to one above the found ground, so
                        // later reads of y_pos_doma use that height.
                        double _setval = (spawnY + 1);
                        entity.getPersistentData().m_128347_("y_pos_doma", _setval);
                    }
                }
                {
                    double _setval = old_r_x;
                    entity.m_146922_((float) _setval);
                    syncRotation(entity);
                }
                {
                    double _setval = old_r_y;
                    entity.m_146926_((float) _setval);
                    syncRotation(entity);
                }
            }
        }

        // When neither flag is set, complete is chosen as the default for later calls.
        if (!entity.getPersistentData().m_128471_("PRESS_COMPLETE_DOMAIN")
                && !entity.getPersistentData().m_128471_("PRESS_INCOMPLETE_DOMAIN")) {
            entity.getPersistentData().m_128379_("PRESS_COMPLETE_DOMAIN", true);
        }
        PlayAnimationProcedure.execute(world, entity);

        // Cancelling here stops the original procedure from also running after this replacement.
        ci.cancel();
    }

    // ================= 辅助方法 =================

    private static void syncRotation(Entity entity) {
        // Copies the current yaw into the body and head yaw and the other rotation fields the
        // entity keeps, plus pitch, so all of them agree after a direct set.
        entity.m_5618_(entity.m_146908_());
        entity.m_5616_(entity.m_146908_());
        entity.f_19859_ = entity.m_146908_();
        entity.f_19860_ = entity.m_146909_();
        if (entity instanceof LivingEntity le) {
            le.f_20884_ = le.m_146908_();
            le.f_20886_ = le.m_146908_();
        }
    }

    /**
     * Looks the sound up by id in the Forge registry; a LevelAccessor that is not a Level plays
     * nothing.
     */
    private static void playSound(LevelAccessor world, double x, double y, double z, String soundId, SoundSource source, float volume, float pitch) {
        if (world instanceof Level level) {
            if (!level.m_5776_()) {
                // Server side passes a null player, so the sound is sent to players near the block
                // position.
                level.m_5594_(null, BlockPos.m_274561_(x, y, z), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(soundId)), source, volume, pitch);
            } else {
                level.m_7785_(x, y, z, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(soundId)), source, volume, pitch, false);
            }
        }
    }

    /**
     * Spawns only on a ServerLevel; isIncomplete picks the second shrine type, which also gets
     * NoAI.
     */
    private static void spawnShrineEntity(LevelAccessor world, double x, double y, double z, Entity entity, double nameRanged, boolean isIncomplete) {
        if (world instanceof ServerLevel serverLevel) {
            EntityType<?> entityType = isIncomplete ? (EntityType<?>) JujutsucraftModEntities.ENTITY_MALEVOLENT_SHRINE_2.get() :
                    (EntityType<?>) JujutsucraftModEntities.ENTITY_MALEVOLENT_SHRINE.get();

            // Creation can return null, in which case nothing is spawned or tagged.
            Entity entityToSpawn = entityType.m_262451_(serverLevel, null, null, BlockPos.m_274561_(x, y, z), MobSpawnType.MOB_SUMMONED, false, false);
            if (entityToSpawn != null) {
                entityToSpawn.m_146922_(world.m_213780_().m_188501_() * 360.0F);
                entityToSpawn.m_146926_(0.0F);

                if (!entityToSpawn.m_9236_().m_5776_() && entityToSpawn.m_20194_() != null) {
                    String command = isIncomplete ? "data merge entity @s {NoAI:1b,Invulnerable:1b}" : "data merge entity @s {Invulnerable:1b}";
                    entityToSpawn.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entityToSpawn.m_20182_(), entityToSpawn.m_20155_(), entityToSpawn.m_9236_() instanceof ServerLevel ? (ServerLevel) entityToSpawn.m_9236_() : null, 4, entityToSpawn.m_7755_().getString(), entityToSpawn.m_5446_(), entityToSpawn.m_9236_().m_7654_(), entityToSpawn), command);
                }

                if (isIncomplete) {
                    entityToSpawn.m_146922_(entity.m_146908_());
                } else {
                    // The complete shrine snaps to 0 when the caster faces north or south and 90
                    // otherwise, replacing the random yaw set earlier.
                    entityToSpawn.m_146922_(entity.m_6350_() == Direction.NORTH || entity.m_6350_() == Direction.SOUTH ? 0.0F : 90.0F);
                }

                syncRotation(entityToSpawn);
                entityToSpawn.getPersistentData().m_128347_("NameRanged_ranged", nameRanged);
                entityToSpawn.getPersistentData().m_128359_("OWNER_UUID", entity.m_20149_());
                // Added to the world only after rotation and persistent data are set, so the
                // shrine enters already carrying NameRanged_ranged and the owner's UUID string.
                serverLevel.m_7967_(entityToSpawn);
            }
        }
    }
}
