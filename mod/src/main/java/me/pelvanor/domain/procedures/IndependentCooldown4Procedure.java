/*
 * Handles the fourth cooldown group: selections 15 to 19, mapped to COOLDOWN_16 to COOLDOWN_20 by
 * subtracting 15, on each END player tick or direct execute call. If the slot effect for the
 * current selection is active, the server sets COOLDOWN_TIME and COOLDOWN_TIME_COMBAT to its
 * remaining duration and the run returns. If not, the selection decoded from persistent "skill" is
 * either synced into the player variables or, when it already matches, used to start the slot
 * effect from the stored cost. The PRESS_ICD3 flag in persistent data is set when a press starts
 * an effect and cleared whenever a run reaches the end.
 */
package me.pelvanor.domain.procedures;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import me.pelvanor.domain.init.DomainModMobEffects;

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

/**
 * 第四组独立冷却效果施加过程。
 */
@Mod.EventBusSubscriber
public class IndependentCooldown4Procedure {

    /**
     * Index 0 holds the effect for selection 15 and index 4 the effect for selection 19.
     */
    private static final List<Supplier<MobEffect>> COOLDOWN_EFFECTS = List.of(DomainModMobEffects.COOLDOWN_16, DomainModMobEffects.COOLDOWN_17, DomainModMobEffects.COOLDOWN_18, DomainModMobEffects.COOLDOWN_19, DomainModMobEffects.COOLDOWN_20);

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only END phases pass, so each player is processed once per tick.
        if (event.phase == TickEvent.Phase.END) {
            execute(event, event.player);
        }
    }

    /**
     * Public entry without an event; the private method never reads the null it receives.
     */
    public static void execute(Entity entity) {
        execute(null, entity);
    }

    private static void execute(@Nullable Event event, Entity entity) {
        if (entity == null)
            return;
        // Every entity passed in must be living, or this cast throws ClassCastException.
        LivingEntity livingEntity = (LivingEntity) entity;
        if (entity instanceof Player player) {
            // Cooldown handling stops here for a player whose m_7500_ is true.
            if (player.m_7500_()) {
                return;
            }
        }

        // 获取玩家变量数据
        JujutsucraftModVariables.PlayerVariables playerVars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
        // With SecondTechnique set, the second technique field is taken as the technique number.
        double p_skill = playerVars.SecondTechnique ? playerVars.PlayerCurseTechnique2 : playerVars.PlayerCurseTechnique;
        double p_selectNumber = playerVars.PlayerSelectCurseTechnique;
        double p_selectNumberOrigin = playerVars.PlayerSelectCurseTechniqueCostOrgin;
        // Amplifiers are saved, 0 when the effect is missing, so re-adding below does not reset
        // their level.
        int cooldownTimeAmp = getAmplifier(livingEntity, JujutsucraftModMobEffects.COOLDOWN_TIME.get());
        int cooldownTimeCombatAmp = getAmplifier(livingEntity, JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
        double skill = entity.getPersistentData().m_128459_("skill");
        // skill stores technique*100 + selection; skill 1518 and p_skill 15 decode to selection
        // 18.
        double computedSelect = skill - p_skill * 100D;
        boolean isClientSide = livingEntity.m_9236_().m_5776_();

        // The selection is cast to int and then offset, so 18.0 gives index 3 and 14 gives -1,
        // skipping the lock.
        int selectIdx = (int) p_selectNumber - 15;
        // 独立冷却生效期间，基础冷却跟随其剩余时间
        if (selectIdx >= 0 && selectIdx < COOLDOWN_EFFECTS.size()) {
            MobEffect effect = COOLDOWN_EFFECTS.get(selectIdx).get();
            MobEffectInstance currentEffect = livingEntity.m_21124_(effect);
            if (currentEffect != null) {
                // Both shared effects are set to the slot effect's remaining ticks every tick,
                // e.g. 10 ticks left gives 10 on each.
                int duration = currentEffect.m_19557_();
                // 给予时间锁定
                if (!isClientSide) {
                    livingEntity.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), duration, cooldownTimeAmp, false, false));
                    livingEntity.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get(), duration, cooldownTimeCombatAmp, false, false));
                    return;
                } else {
                    return;
                }
            } else {
                // The slot effect is absent, so both shared effects are removed on either side.
                livingEntity.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
                livingEntity.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
            }
        }

        // 技能按键
        if (p_selectNumber != computedSelect) {
            // With skill nonzero, the derived selection replaces a differing stored one and is
            // synced, ending the run; zero skill reaches the flag reset.
            if (skill != 0) {
                entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .ifPresent(capability -> {
                            capability.PlayerSelectCurseTechnique = computedSelect;
                            capability.syncPlayerVariables(entity);
                        });
                return;
            }
        } else if (p_selectNumber == computedSelect && skill == p_skill * 100 + p_selectNumber) {
            // Equal stored and encoded selections count as a press; the shared effects are removed
            // before the flag is checked.
            livingEntity.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
            livingEntity.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
            // A set PRESS_ICD3 skips adding the effect and lets the run reach the reset.
            if (!entity.getPersistentData().m_128471_("PRESS_ICD3")) {
                int newIdx = (int) computedSelect - 15;
                if (newIdx >= 0 && newIdx < COOLDOWN_EFFECTS.size() && !isClientSide) {
                    // Duration is the stored cost rounded to ticks, so 99.4 gives 99, with
                    // amplifier 0 and neither ambient nor visible.
                    livingEntity.m_7292_(new MobEffectInstance(COOLDOWN_EFFECTS.get(newIdx).get(), Math.round((float) p_selectNumberOrigin), 0, false, false));
                }
                // Both sides set the flag, while only the server added the effect.
                entity.getPersistentData().m_128379_("PRESS_ICD3", true);
                return;
            }
        }

        // Reaching the end clears PRESS_ICD3, so a later matching press can add the slot effect
        // again.
        if (entity.getPersistentData().m_128471_("PRESS_ICD3")) {
            entity.getPersistentData().m_128379_("PRESS_ICD3", false);
        }
    }

    /**
     * Amplifier of the effect on the entity, or 0 if absent.
     */
    private static int getAmplifier(LivingEntity entity, MobEffect effect) {
        MobEffectInstance inst = entity.m_21124_(effect);
        return inst != null ? inst.m_19564_() : 0;
    }
}
