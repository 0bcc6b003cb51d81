/*
 * Clears PRESS_EDT in persistent data on key release, undoing the press handler.
 */
package me.pelvanor.domain.procedures;

import net.minecraft.world.entity.Entity;

public class KeyExtendDomainExpansionTimeSongKaiAnJianShiProcedure {
    public static void execute(Entity entity) {
        if (entity == null) {
            return;
        }
        entity.getPersistentData().m_128379_("PRESS_EDT", false);
    }
}
