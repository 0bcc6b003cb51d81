/*
 * Returns the translated message.domain.player_brain_damage.number text followed by the
 * capability's PlayerBrainDamage. It falls back to a fresh PlayerVariables default when the
 * capability is absent, and returns an empty string for a null entity.
 */
package me.pelvanor.domain.procedures;

import me.pelvanor.domain.network.DomainModVariables;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class ReturnPlayerBrainVariablesStringProcedure {
    public static String execute(Entity entity) {
        if (entity == null) {
            return "";
        }
        return Component.m_237115_("message.domain.player_brain_damage.number").getString() + (entity.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new DomainModVariables.PlayerVariables())).PlayerBrainDamage;
    }
}
