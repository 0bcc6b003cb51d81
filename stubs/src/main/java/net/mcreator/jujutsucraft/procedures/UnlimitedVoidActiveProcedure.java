// Stand-in for the host mod's UnlimitedVoidActiveProcedure (plain: counts its runs).
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class UnlimitedVoidActiveProcedure {
    public static int runs;

    public static void execute(LevelAccessor world, Entity entity) {
        runs++;
    }
}
