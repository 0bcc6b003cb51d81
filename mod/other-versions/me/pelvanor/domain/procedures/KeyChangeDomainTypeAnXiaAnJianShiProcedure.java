/*
 * Cycles the entity's PRESS_DOMAIN value on a key press and tells the player the new domain size.
 * It only does this for a server player whose progress on the
 * jujutsucraft:anti_open_barrier_type_domain advancement is complete; other players get only the
 * message_false text. ChangeDomainSizeTickProcedure reads PRESS_DOMAIN every tick to choose the
 * domain radius. A press is ignored while the DOMAIN_EXPANSION effect is active unless
 * FlagOpenDomain is set, so a closed domain's size cannot change during an expansion.
 */
package me.pelvanor.domain.procedures;

import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class KeyChangeDomainTypeAnXiaAnJianShiProcedure {
    public static void execute(Entity entity) {
        if (entity == null) {
            return;
        }
        Player player = (Player) entity;
        // With no capability a fresh PlayerVariables is used, so domain takes that object's
        // default FlagOpenDomain.
        DomainModVariables.PlayerVariables _vars = (DomainModVariables.PlayerVariables) entity.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new DomainModVariables.PlayerVariables());
        boolean domain = _vars.FlagOpenDomain;
        // Starts as the small-domain text and is overwritten in each branch that sends it.
        String tips= Component.m_237115_("key.domain.key_change_domain_type.message_domain_small").getString();
        if (entity instanceof ServerPlayer _player && _player.m_9236_() instanceof ServerLevel && _player.m_8960_()
                .m_135996_(_player.f_8924_.m_129889_()
                        .m_136041_(new ResourceLocation("jujutsucraft:anti_open_barrier_type_domain"))).m_8193_()) {
            if (!_player.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) || domain) {
                // A missing PRESS_DOMAIN key reads as 0, so a player's first press takes the 0
                // branch.
                double PLAYER_DOMAIN = entity.getPersistentData().m_128459_("PRESS_DOMAIN");
                boolean isClientSide = player.m_9236_().m_5776_();
                if (PLAYER_DOMAIN == -1) {
                    entity.getPersistentData().m_128347_("PRESS_DOMAIN", 0);
                    // 只在服务端发送消息，避免客户端/服务端双重发送
                    if (!isClientSide) {
                        player.m_5661_(Component.m_237113_(Component.m_237115_("key.domain.key_change_domain_type.message_domain_normal").getString()), false);
                    }
                } else if (PLAYER_DOMAIN == 0) {
                    // The cycle runs -1 to 0, then 0 to 1 when an open domain is allowed or back
                    // to -1 otherwise, and any other value such as 1 returns to -1. With
                    // FlagOpenDomain true, presses go -1, 0, 1, -1.
                    entity.getPersistentData().m_128347_("PRESS_DOMAIN", domain ? 1 : -1); // 可开放领域时设为1，否则设回-1
                    if (!isClientSide) {
                        if (domain) {
                            tips = Component.m_237115_("key.domain.key_change_domain_type.message_domain_huge").getString();
                        } else {
                            tips = Component.m_237115_("key.domain.key_change_domain_type.message_domain_small").getString();
                        }
                        player.m_5661_(Component.m_237113_(tips), false);
                    }
                } else {
                    entity.getPersistentData().m_128347_("PRESS_DOMAIN", -1);
                    // 只在服务端发送消息，避免客户端/服务端双重发送
                    if (!isClientSide) {
                        tips = Component.m_237115_("key.domain.key_change_domain_type.message_domain_small").getString();
                        player.m_5661_(Component.m_237113_(tips), false);
                    }
                }
            }
        } else {
            // 只在服务端发送消息，避免客户端/服务端双重发送
            if (!player.m_9236_().m_5776_()) {
                player.m_5661_(Component.m_237113_(Component.m_237115_("key.domain.key_change_domain_type.message_false").getString()), false);
            }
        }
    }
}
