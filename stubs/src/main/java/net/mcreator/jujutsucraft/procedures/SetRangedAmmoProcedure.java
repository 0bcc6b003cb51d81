// Stand-in for the host mod's SetRangedAmmoProcedure (plain).
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class SetRangedAmmoProcedure {
    public static void execute(Entity entity, Entity immediatesourceentity) {
    }
}
