/*
 * Sets PRESS_EDT to true in the entity's persistent data on key press; the matching release
 * handler clears it.
 */
package me.pelvanor.domain.procedures;

import net.minecraft.world.entity.Entity;

public class KeyExtendDomainExpansionTimeAnXiaAnJianShiProcedure {
    public static void execute(Entity entity) {
        if (entity == null) {
            return;
        }
        entity.getPersistentData().m_128379_("PRESS_EDT", true);
    }
}
