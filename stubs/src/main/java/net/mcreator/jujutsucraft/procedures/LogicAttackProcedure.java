// Stand-in for the host mod's LogicAttackProcedure: another living entity that is not a creative player may be attacked.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class LogicAttackProcedure {
    public static boolean execute(LevelAccessor world, Entity entity, Entity entityiterator) {
        return entityiterator != entity && entityiterator instanceof LivingEntity && !(entityiterator instanceof Player player && player.m_7500_());
    }
}
