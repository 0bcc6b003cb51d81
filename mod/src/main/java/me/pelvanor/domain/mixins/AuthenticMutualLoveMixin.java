/*
 * Intercepts AuthenticMutualLoveActiveProcedure at its head for server players and runs a
 * technique entry looked up through YutaTechniqueRegistry. An entry with a shikigami name takes
 * the summon path; otherwise a qualifying skill number runs DomainActiveProcedure with the entry's
 * values placed briefly in persistent data. Once an entry is found, the original procedure is
 * cancelled whichever path runs. Non-players, a registry lookup failure, an out-of-range index or
 * the Failed flag leave the original procedure to run. The summon path is gated by the domain
 * effect's remaining ticks and a target check, then issues summon commands around the stored
 * domain centre.
 */
package me.pelvanor.domain.mixins;

import java.lang.reflect.Method;

import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.AuthenticMutualLoveActiveProcedure;
import net.mcreator.jujutsucraft.procedures.DomainActiveProcedure;
import net.mcreator.jujutsucraft.procedures.LogicAttackDomainProcedure;
import net.mcreator.jujutsucraft.procedures.LogicAttackProcedure;
import net.mcreator.jujutsucraft.procedures.SetRangedAmmoProcedure;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AuthenticMutualLoveActiveProcedure.class, remap = false)
public class AuthenticMutualLoveMixin {

    /**
     * Entity-type tag used after each summon to find spawned entities that need ranged ammo
     * configured.
     */
    private static final TagKey<EntityType<?>> RANGED_AMMO_TAG =
            TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("forge", "ranged_ammo"));

    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), cancellable = true)
    private static void onExecute(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // Returning without cancelling lets the original procedure run for non-players.
        if (!(entity instanceof ServerPlayer player)) return;

        // Look up the registry by reflection; leave the original procedure alone if that fails
        int domainIdx;
        ListTag list;
        try {
            // The registry is reached by reflection, so any failure returns early without
            // cancelling.
            Class<?> registry = Class.forName("com.stovetoptoad.jujutsuslop.YutaTechniqueRegistry");
            Method getDomainIdx = registry.getMethod("getDomainIdx", ServerPlayer.class);
            Method getList = registry.getMethod("getList", ServerPlayer.class);
            domainIdx = (int) getDomainIdx.invoke(null, player);
            list = (ListTag) getList.invoke(null, player);
        } catch (Exception ignored) { return; }

        // A negative index or one past the end of the list means no entry, so the original runs.
        if (domainIdx < 0) return;
        if (domainIdx >= list.size()) return;
        if (player.getPersistentData().m_128471_("Failed")) return;
        CompoundTag tech = list.m_128728_(domainIdx);
        double skill = tech.m_128459_("skill");
        double cooldown = tech.m_128459_("cooldown_ticks");
        String shikigamiName = tech.m_128461_("shikigami_name");
        double shikigamiHp = tech.m_128459_("shikigami_hp");

        // A non-empty shikigami name chooses the summon path over the domain path.
        if (!shikigamiName.isEmpty()) {
            // Shikigami summon path
            summonShikigami(world, player, skill, cooldown, shikigamiName, shikigamiHp);
        } else {
            // Domain expansion path
            boolean isDomainSkill = skill >= 100 && skill % 100 <= 20
                    && !(skill >= 500 && skill < 600);
            // Qualifies when the skill is at least 100, its value mod 100 is at most 20, and it
            // lies outside 500 to 599. For example, 315 passes and gives skill_domain 3, 250 fails
            // because 50 > 20, and 510 is excluded. A non-qualifying skill runs nothing, yet the
            // original is still cancelled below.
            if (isDomainSkill) {
                // Temporarily set skill/cooldown/skill_domain so DomainActiveProcedure picks the right domain
                double oldSkill = player.getPersistentData().m_128459_("skill");
                double oldCooldown = player.getPersistentData().m_128459_("COOLDOWN_TICKS");
                double oldSkillDomain = player.getPersistentData().m_128459_("skill_domain");

                player.getPersistentData().m_128347_("skill", skill);
                player.getPersistentData().m_128347_("COOLDOWN_TICKS", cooldown);
                player.getPersistentData().m_128347_("skill_domain", Math.floor(skill / 100.0));

                // Exceptions are swallowed so the three restores below always run.
                try {
                    DomainActiveProcedure.execute(world, x, y, z, player);
                } catch (Exception ignored) {}

                // Restore original values
                player.getPersistentData().m_128347_("skill", oldSkill);
                player.getPersistentData().m_128347_("COOLDOWN_TICKS", oldCooldown);
                player.getPersistentData().m_128347_("skill_domain", oldSkillDomain);
            }
        }
        // Reached on both paths, including a summon that returns early, so the original procedure
        // never runs once an entry was found.
        ci.cancel();
    }

    private static void summonShikigami(LevelAccessor world, ServerPlayer player, double skill, double cooldown, String shikigamiName, double shikigamiHp) {
        // Missing capability falls back to a default instance for the radius read.
        var capability = player.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new DomainModVariables.PlayerVariables());

        // Remaining duration of the domain expansion effect
        double tick = 0;
        {
            // Tick is 0 when the player does not have the domain expansion effect.
            MobEffect effect = JujutsucraftModMobEffects.DOMAIN_EXPANSION.get();
            if (player.m_21023_(effect))
                tick = player.m_21124_(effect).m_19557_();
        }

        // Domain range
        double range = 20;
        try {
            // Range is the domain diameter; it stays 20 if the radius lookup throws.
            range = capability.getPlayerDomainRadius(player) * 2;
        } catch (Exception ignored) {}

        // Attack interval: based on cooldown
        double interval = Math.round(Math.max(Math.ceil(cooldown / 75), 1) * 40);
        boolean startDomainAttack = player.getPersistentData().m_128471_("StartDomainAttack");
        // Spawning proceeds only on ticks that are a multiple of the interval, or when a previous
        // call found no target. With interval 120, tick 240 passes and tick 250 returns.
        if (tick % interval != 0 && !startDomainAttack)
            return;

        // Spawn count: based on cooldown (lower cooldown = more shikigami spawned)
        double numToSpawn = Math.ceil(Math.max(250 - cooldown, 75) / 75);

        // The domain centre comes from persistent keys, not from the player's position.
        double domX = player.getPersistentData().m_128459_("x_pos_doma");
        double domY = player.getPersistentData().m_128459_("y_pos_doma");
        double domZ = player.getPersistentData().m_128459_("z_pos_doma");
        Vec3 domCenter = new Vec3(domX, domY, domZ);

        // Only spawn if there are valid enemy targets in domain range
        if (!hasValidTarget(world, player, domCenter, range)) {
            // Setting the flag makes the next call skip the interval gate, so a retry happens as
            // soon as targets appear; it is cleared once a target is found.
            player.getPersistentData().m_128379_("StartDomainAttack", true);
            return;
        }
        player.getPersistentData().m_128379_("StartDomainAttack", false);

        // Temporarily set skill/cooldown while spawning
        double oldSkill = player.getPersistentData().m_128459_("skill");
        double oldCooldown = player.getPersistentData().m_128459_("COOLDOWN_TICKS");
        player.getPersistentData().m_128347_("skill", skill);
        player.getPersistentData().m_128347_("COOLDOWN_TICKS", cooldown);

        int n = 0;
        // Cooldown 100 gives ceil(150/75) = 2 spawns; 200 gives max(50, 75)/75 = 1; 0 gives
        // ceil(250/75) = 4.
        int target = (int) Math.round(numToSpawn);
        for (int i = 0; i < target; i++) {
            n++;
            // The first iteration always spawns, and each later one is skipped with probability
            // 0.5, so a target of 4 yields 1 to 4 summons.
            if (n > 1 && Math.random() >= 0.5) continue;
            double rndAngle = Math.random() * 360;
            // Points lie on a circle of radius range/2 - 4 around the centre, plus up to 0.5 of
            // jitter; range 40 puts them 16 blocks out.
            double px = domX + Math.sin(Math.toRadians(rndAngle)) * (range / 2 - 4) + Math.random() * 0.5;
            double py = domY + Math.random() * 0.5;
            double pz = domZ + Math.cos(Math.toRadians(rndAngle)) * (range / 2 - 4) + Math.random() * 0.5;

            if (world instanceof ServerLevel _level) {
                // The rounded hp sets both current health and base max health in the summon NBT.
                long hpRand = Math.round(shikigamiHp);
                String summonCmd = "summon " + shikigamiName
                        + " ~ ~ ~ {Health:" + hpRand + "f,Attributes:["
                        + "{Name:generic.max_health,Base:" + hpRand + "}],"
                        + "Rotation:[" + Math.toDegrees(Math.toRadians(rndAngle)) + "F,0F]}";
                // The command source sits at the spawn point, so ~ ~ ~ in the command resolves to
                // px, py, pz.
                _level.m_7654_().m_129892_().m_230957_(
                        new CommandSourceStack(
                                CommandSource.f_80164_,
                                new Vec3(px, py, pz),
                                Vec2.f_82462_,
                                _level, 4, "", Component.m_237113_(""),
                                _level.m_7654_(), null
                        ).m_81324_(), summonCmd
                );
            }

            // Only the first matching ranged-ammo entity at the spawn point is set up
            for (Entity e : world.m_6443_(Entity.class, new AABB(new Vec3(px, py, pz), new Vec3(px, py, pz)).m_82400_(0.5), e -> true)) {
                boolean isRanged = e.m_6095_().m_204039_(RANGED_AMMO_TAG);
                double nameRanged = e.getPersistentData().m_128459_("NameRanged_ranged");
                // Only a tagged entity whose NameRanged_ranged value is still 0 gets ammo, which
                // avoids configuring the same entity twice.
                if (isRanged && nameRanged == 0) {
                    try { SetRangedAmmoProcedure.execute(player, e); } catch (Exception ignored) {}
                    break;
                }
            }
        }

        // Restore original skill/cooldown
        player.getPersistentData().m_128347_("skill", oldSkill);
        player.getPersistentData().m_128347_("COOLDOWN_TICKS", oldCooldown);
    }

    /**
     * Searches a box of half-width range/2 around the centre, skipping the player itself and
     * anything that is not a LivingEntity.
     */
    private static boolean hasValidTarget(LevelAccessor world, ServerPlayer player, Vec3 center, double range) {
        for (Entity entity : world.m_6443_(Entity.class, new AABB(center, center).m_82400_(range / 2), e -> true)) {
            if (entity == player || !(entity instanceof LivingEntity) || !entity.m_6084_()) continue;
            try {
                // Both attack checks must pass; an exception from either just moves on to the next
                // entity.
                if (LogicAttackDomainProcedure.execute(world, player, entity) && LogicAttackProcedure.execute(world, player, entity))
                    return true;
            } catch (Exception ignored) {}
        }
        return false;
    }
}
