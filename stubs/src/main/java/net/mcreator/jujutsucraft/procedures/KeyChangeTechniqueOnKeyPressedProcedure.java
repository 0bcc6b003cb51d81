// Stand-in for the host mod's main key-change procedure: names the selected slot of the technique when the slot is
// one the stand-in technique has (0 to 5, 20, 21); any other slot moves the selection on to the next slot and names it.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class KeyChangeTechniqueOnKeyPressedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            int select = (int) vars.PlayerSelectCurseTechnique;
            if (select > 5 && select < 20)
                select++;
            vars.PlayerSelectCurseTechnique = select;
            vars.PlayerSelectCurseTechniqueName = "technique " + (int) vars.PlayerCurseTechnique + " slot " + select;
            vars.PlayerSelectCurseTechniqueCost = select * 10;
            vars.PhysicalAttack = select == 0;
            vars.PassiveTechnique = select == 21;
        });
    }
}
