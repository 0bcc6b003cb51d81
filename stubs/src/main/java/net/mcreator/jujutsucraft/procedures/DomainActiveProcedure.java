// Stand-in for the host mod's DomainActiveProcedure: records the skill, COOLDOWN_TICKS and skill_domain it was run with.
package net.mcreator.jujutsucraft.procedures;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class DomainActiveProcedure {
    public static final List<double[]> runs = new ArrayList<>();

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        runs.add(new double[] {entity.getPersistentData().m_128459_("skill"), entity.getPersistentData().m_128459_("COOLDOWN_TICKS"), entity.getPersistentData().m_128459_("skill_domain")});
    }
}
