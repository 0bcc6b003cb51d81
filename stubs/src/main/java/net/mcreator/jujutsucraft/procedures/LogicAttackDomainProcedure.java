// Stand-in for the host mod's LogicAttackDomainProcedure: the domain hits what the caster may attack.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class LogicAttackDomainProcedure {
    public static boolean execute(LevelAccessor world, Entity entity, Entity entityiterator) {
        return LogicAttackProcedure.execute(world, entity, entityiterator);
    }
}
