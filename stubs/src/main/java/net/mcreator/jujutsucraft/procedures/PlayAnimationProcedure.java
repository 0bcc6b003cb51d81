// Stand-in for the host mod's PlayAnimationProcedure (plain).
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class PlayAnimationProcedure {
    public static void execute(LevelAccessor world, Entity entity) {
    }
}
