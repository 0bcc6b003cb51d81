// Stand-in for the host mod's MalevolentShrineProcedure (plain: counts its runs).
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class MalevolentShrineProcedure {
    public static int runs;

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        runs++;
    }
}
