// Stand-in for the host mod's GetDomainBlockProcedure: writes the blocks of the entity's domain (the host's own).
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class GetDomainBlockProcedure {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        entity.getPersistentData().m_128359_("domain_inside", "jujutsucraft:domain_inside");
        entity.getPersistentData().m_128359_("domain_floor", "jujutsucraft:domain_floor");
    }
}
