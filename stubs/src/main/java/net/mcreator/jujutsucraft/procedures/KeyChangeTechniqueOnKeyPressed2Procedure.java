// Stand-in for one of the host mod's per-technique key-change procedures: names slots 6 to 9 of the technique given.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class KeyChangeTechniqueOnKeyPressed2Procedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, double technique, double select) {
        if (select < 6 || select > 9)
            return;
        entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            vars.PlayerSelectCurseTechniqueName = "technique " + (int) technique + " extra slot " + (int) select;
            vars.PlayerSelectCurseTechniqueCost = 100;
        });
    }
}
