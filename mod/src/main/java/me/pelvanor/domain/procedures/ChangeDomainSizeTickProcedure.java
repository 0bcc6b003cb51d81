/*
 * Runs at the end of each player tick and derives the open, normal and incomplete domain flags
 * plus a domain radius from persistent data and the DOMAIN_EXPANSION amplifier. It writes them to
 * the DomainModVariables capability with a sync. On the logical server it then keeps an infinite
 * boost effect in step with the radius. The PRESS_DOMAIN value cycled by
 * KeyChangeDomainTypeAnXiaAnJianShiProcedure picks the radius.
 */
package me.pelvanor.domain.procedures;

import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 该类用于在游戏的每个tick根据玩家的状态来动态调整领域的效果
 * 主要功能包括：
 * 1. 根据玩家使用的技能和领域效果等级来判断领域的形式
 * 2. 根据按键状态和领域状态来设置领域的半径和类型
 * 3. 领域展开时根据领域大小调整力量效果
 */
@Mod.EventBusSubscriber
public class ChangeDomainSizeTickProcedure {

    /**
     * 将外部计算结果应用到玩家实体的能力中。
     *
     * @param openDomain       是否为开放领域。
     * @param normalDomain     是否为普通领域。
     * @param incompleteDomain 是否为不完全领域。
     * @param domainSize       领域的大小。
     * @param entity           实体对象。
     */
    private static void applyToEntity(boolean openDomain, boolean normalDomain, boolean incompleteDomain, int domainSize, LivingEntity entity) {
        // Nothing is written when the capability is absent; otherwise all four values are replaced
        // and synced on every call, which is every tick.
        entity.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
            capability.FlagOpenDomain = openDomain;
            capability.FlagNormalDomain = normalDomain;
            capability.FlagIncompleteDomain = incompleteDomain;
            capability.PlayerDomainRadius = domainSize;
            capability.syncPlayerVariables(entity);
        });
    }

    /**
     * 当玩家实体tick时的处理方法。
     *
     * @param event 玩家tick事件。
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the work runs once per tick rather than once per
        // phase.
        if (event.phase == TickEvent.Phase.END) {
            LivingEntity entity = event.player;
            if (entity != null) {
                // A skill whose remainder by 100 is 20, such as 20 or 120, counts as the domain
                // technique.
                double domain = entity.getPersistentData().m_128459_("skill") % 100.0 == 20.0 ? 1 : 0;
                double pressOD = entity.getPersistentData().m_128459_("cnt2");
                // Stays 0 when the effect is absent, so normalDomain below holds for any player
                // without DOMAIN_EXPANSION.
                int domainAmplifier = 0;
                // 读取领域展开效果的等级
                MobEffectInstance domainInstance = entity.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
                if (domainInstance != null) {
                    domainAmplifier = domainInstance.m_19564_();
                }
                // 开放领域
                boolean openDomain = (domain == 1 && pressOD == 1) || domainAmplifier == 1;
                // 普通领域
                boolean normalDomain = (domain == 1 && pressOD == 0) || domainAmplifier == 0;
                // 不完全领域
                boolean incompleteDomain = (domain == 1 && pressOD == -1) || domainAmplifier == -1;
                // 根据条件设置领域大小
                double pressDomain = entity.getPersistentData().m_128459_("PRESS_DOMAIN");
                // 领域大小
                int domainSize;
                // Radius by PRESS_DOMAIN: -1 gives 12, 0 gives 22, and any other value gives 40
                // only when openDomain holds, else 22.
                if (pressDomain == -1) {
                    domainSize = 12;
                } else if (pressDomain == 0) {
                    domainSize = 22;
                } else {
                    // A stored 1 yields 40 only if openDomain still holds this tick; otherwise the
                    // radius falls back to 22.
                    if (openDomain) {
                        domainSize = 40;
                    } else {
                        domainSize = 22;
                    }
                }
                // 使用外部计算结果更新玩家实体的能力
                applyToEntity(openDomain, normalDomain, incompleteDomain, domainSize, entity);
                // 领域展开时根据领域大小设置力量效果
                if (domainInstance != null) {
                    if (!entity.m_9236_().m_5776_()) {
                        // Radius 12, from PRESS_DOMAIN -1, gives amplifier 1; radii 22 and 40 give
                        // 0.
                        int desiredAmp = domainSize == 12 ? 1 : 0;
                        MobEffectInstance boostInstance = entity.m_21124_(MobEffects.f_19600_);
                        // The effect is reapplied only when it is missing or at the wrong
                        // amplifier, so it is not re-added every tick.
                        if (boostInstance == null || boostInstance.m_19564_() != desiredAmp) {
                            // Removing first lets a drop from amplifier 1 to 0 take hold, since
                            // adding over a stronger instance keeps the stronger one.
                            entity.m_21195_(MobEffects.f_19600_);
                            entity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, -1, desiredAmp, false, false));
                        }
                    }
                } else if (!entity.m_9236_().m_5776_()) {
                    // 领域结束后移除领域给予的无限时长力量效果
                    MobEffectInstance boostInstance = entity.m_21124_(MobEffects.f_19600_);
                    // Only an instance with duration -1, the kind added above, is removed, so a
                    // timed boost from elsewhere stays.
                    if (boostInstance != null && boostInstance.m_19557_() == -1) {
                        entity.m_21195_(MobEffects.f_19600_);
                    }
                }
            }
        }
    }
}
