/*
 * On key release, clears PRESS_RE and resets RE to 0 in the entity's persistent data.
 */
package me.pelvanor.domain.procedures;

import net.minecraft.world.entity.Entity;

public class KeyRecoverUnstableSongKaiAnJianShiProcedure {
    public static void execute(Entity entity) {
        if (entity == null) {
            return;
        }
        entity.getPersistentData().m_128379_("PRESS_RE", false);
        entity.getPersistentData().m_128347_("RE", 0);
    }
}
