/*
 * Moves the BRAIN_DAMAGE effect aside while an entity uses its domain technique and restores it
 * afterwards. It also keeps the PRESS_COMPLETE_DOMAIN and PRESS_INCOMPLETE_DOMAIN flags in
 * persistent data. The tick handler compares the skill-based domain state with lastUsedDomain,
 * stashing amplifier and duration on entry and re-adding them on exit. Temp_RemovingForDomain is
 * set on entry and cleared on exit or on joining a level. While it is set, onEffectRemove ignores
 * removals; without it, a brain damage removal turns an incomplete domain back into a complete
 * one.
 */
package me.pelvanor.domain.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 脑损伤逻辑：
 * - 脑损剩余时间超过3600 tick 时不做判定
 * - 进入领域：把当前脑损状态存入临时变量并清除实体的脑损；
 *   已有脑损时由完全领域转为不完全领域，无脑损时标记为完全领域
 * - 离开领域：恢复存储的脑损
 * - 脑损被外部移除或实体加入世界时已无脑损：由不完全领域恢复为完全领域
 */
@Mod.EventBusSubscriber
public class PlayerCompleteOrIncompleteDomainTickProcedure {
    /**
     * Keys into the entity's persistent data, shared by the three handlers below.
     */
    private static final String LAST_USED_DOMAIN = "lastUsedDomain";
    private static final String STORED_BRAIN_AMP = "Stored_Brain_Amp";
    private static final String STORED_BRAIN_DUR = "Stored_Brain_Dur";
    private static final String TEMP_REMOVING_FOR_DOMAIN = "Temp_RemovingForDomain";
    private static final String PRESS_COMPLETE_DOMAIN = "PRESS_COMPLETE_DOMAIN";
    private static final String PRESS_INCOMPLETE_DOMAIN = "PRESS_INCOMPLETE_DOMAIN";

    @SubscribeEvent
    public static void onEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity == null) return;

        // This is the same test ChangeDomainSizeTickProcedure uses: a skill remainder of 20 by
        // 100.
        boolean usedDomain = entity.getPersistentData().m_128459_("skill") % 100.0 == 20.0;
        boolean lastUsedDomain = entity.getPersistentData().m_128471_(LAST_USED_DOMAIN);

        MobEffectInstance brain = entity.m_21124_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get());
        // 脑损剩余时间超过3600 tick 时跳过后续判定
        if (brain != null && brain.m_19557_() > 3600) return;
        // 领域状态切换检测
        if (usedDomain != lastUsedDomain) {
            if (usedDomain) {
                // 使用领域：立即转移脑损
                // 标记为内部移除，避免移除事件误判
                entity.getPersistentData().m_128379_(TEMP_REMOVING_FOR_DOMAIN, true);
                if (brain != null) {
                    // 进入领域前已有脑损：完全领域标记转为不完全领域
                    if (entity.getPersistentData().m_128471_(PRESS_COMPLETE_DOMAIN)) {
                        entity.getPersistentData().m_128379_(PRESS_COMPLETE_DOMAIN, false);
                        entity.getPersistentData().m_128379_(PRESS_INCOMPLETE_DOMAIN, true);
                    }
                    // 存储脑损状态到临时变量
                    entity.getPersistentData().m_128347_(STORED_BRAIN_AMP, brain.m_19564_());
                    entity.getPersistentData().m_128347_(STORED_BRAIN_DUR, brain.m_19557_());
                    // 清除实体的脑损
                    entity.m_21195_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get());
                } else {
                    // 进入领域前无脑损，标记为完全领域
                    entity.getPersistentData().m_128347_(STORED_BRAIN_AMP, 0.0);
                    entity.getPersistentData().m_128347_(STORED_BRAIN_DUR, 0.0);
                    entity.getPersistentData().m_128379_(PRESS_COMPLETE_DOMAIN, true);
                    entity.getPersistentData().m_128379_(PRESS_INCOMPLETE_DOMAIN, false);
                }
            } else {
                // 脱离领域：立即恢复脑损
                entity.getPersistentData().m_128473_(TEMP_REMOVING_FOR_DOMAIN);
                double amp = entity.getPersistentData().m_128459_(STORED_BRAIN_AMP);
                double dur = entity.getPersistentData().m_128459_(STORED_BRAIN_DUR);

                if (dur > 0) {
                    // 恢复脑损效果
                    entity.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.BRAIN_DAMAGE.get(), (int) Math.round(dur), (int) amp, false, false));
                }

                // 清理存储变量
                entity.getPersistentData().m_128473_(STORED_BRAIN_AMP);
                entity.getPersistentData().m_128473_(STORED_BRAIN_DUR);
            }

            // Recorded only after handling, so each change of state is acted on once.
            entity.getPersistentData().m_128379_(LAST_USED_DOMAIN, usedDomain);
        }
    }

    // 脑损被外部移除时，由不完全领域恢复为完全领域
    @SubscribeEvent
    public static void onEffectRemove(MobEffectEvent.Remove event) {
        LivingEntity entity = event.getEntity();
        if (entity == null) return;
        // 只处理脑损效果移除
        if (event.getEffect() != JujutsucraftModMobEffects.BRAIN_DAMAGE.get()) return;

        // 过滤内部移除（领域转移/恢复）
        if (entity.getPersistentData().m_128471_(TEMP_REMOVING_FOR_DOMAIN)) return;

        // 当前标记为不完全领域且脑损被移除了，标记为完全领域
        if (entity.getPersistentData().m_128471_(PRESS_INCOMPLETE_DOMAIN)) {
            entity.getPersistentData().m_128379_(PRESS_INCOMPLETE_DOMAIN, false);
            entity.getPersistentData().m_128379_(PRESS_COMPLETE_DOMAIN, true);
        }
    }

    // 实体加入世界时清除临时标记，并在已无脑损时由不完全领域恢复为完全领域
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        Entity e = event.getEntity();
        if (e == null) return;
        if (e instanceof LivingEntity living) {
            // Persistent data keeps this flag across saves, so clearing it here stops a leftover
            // value from muting onEffectRemove after rejoining.
            living.getPersistentData().m_128473_(TEMP_REMOVING_FOR_DOMAIN);
            if (living.getPersistentData().m_128471_(PRESS_INCOMPLETE_DOMAIN)
                    && !living.m_21023_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get())) {
                living.getPersistentData().m_128379_(PRESS_INCOMPLETE_DOMAIN, false);
                living.getPersistentData().m_128379_(PRESS_COMPLETE_DOMAIN, true);
            }
        }
    }
}
