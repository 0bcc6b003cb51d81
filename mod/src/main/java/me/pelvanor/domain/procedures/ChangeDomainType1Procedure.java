/*
 * Sets the entity's PRESS_DOMAIN persistent value to -1, which pairs with the small-domain
 * message, but only from 0 or 1. If the value is already -1 or anything else, it is left alone and
 * no message is sent, though _player.m_6915_() still runs.
 */
package me.pelvanor.domain.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ChangeDomainType1Procedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		Player _player = (Player) entity;
		if (entity.getPersistentData().m_128459_("PRESS_DOMAIN") == 0 || entity.getPersistentData().m_128459_("PRESS_DOMAIN") == 1) {
			entity.getPersistentData().m_128347_("PRESS_DOMAIN", -1);
			if (!_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_(Component.m_237115_("key.domain.key_change_domain_type.message_domain_small").getString()), false);
		}
		_player.m_6915_();
	}
}
