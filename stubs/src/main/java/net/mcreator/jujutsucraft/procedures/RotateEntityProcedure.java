// Stand-in for the host mod's RotateEntityProcedure: turns the entity to face the point.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class RotateEntityProcedure {
    public static void execute(double x, double y, double z, Entity entity) {
        if (entity == null)
            return;
        double dx = x - entity.m_20185_();
        double dz = z - entity.m_20189_();
        entity.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90));
    }
}
