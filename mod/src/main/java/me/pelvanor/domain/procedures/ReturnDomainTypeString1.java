/*
 * Returns the localized small-domain text, the same key ChangeDomainType1Procedure sends.
 */
package me.pelvanor.domain.procedures;

import net.minecraft.network.chat.Component;

public class ReturnDomainTypeString1 {
	public static String execute() {
		return Component.m_237115_("key.domain.key_change_domain_type.message_domain_small").getString();
	}
}
