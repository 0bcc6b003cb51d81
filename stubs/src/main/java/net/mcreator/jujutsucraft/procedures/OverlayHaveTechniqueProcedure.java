// Stand-in for the host mod's OverlayHaveTechniqueProcedure: whether the entity's active technique is set.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;

public class OverlayHaveTechniqueProcedure {
    public static boolean execute(Entity entity) {
        if (entity == null)
            return false;
        JujutsucraftModVariables.PlayerVariables vars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables());
        return (vars.SecondTechnique ? vars.PlayerCurseTechnique2 : vars.PlayerCurseTechnique) != 0;
    }
}
