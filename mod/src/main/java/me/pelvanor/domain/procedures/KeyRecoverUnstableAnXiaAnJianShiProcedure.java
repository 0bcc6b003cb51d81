package me.pelvanor.domain.procedures;

import net.minecraft.world.entity.Entity;

public class KeyRecoverUnstableAnXiaAnJianShiProcedure {
    public static void execute(Entity entity) {
        if (entity == null) {
            return;
        }
        // Press half of the pair: the tick procedure counts while this is set, and the release clears it.
        entity.getPersistentData().m_128379_("PRESS_RE", true);
    }
}
