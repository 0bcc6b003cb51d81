// Stand-in for the host mod's AnswerJudgemanProcedure: reads the domain radius map variable once (the field read
// this mod's Mixin redirects) and leaves the value it read in radiusRead.
package net.mcreator.jujutsucraft.procedures;

import com.mojang.brigadier.context.CommandContext;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AnswerJudgemanProcedure {
    public static double radiusRead;

    public static void execute(LevelAccessor world, CommandContext<CommandSourceStack> arguments, Entity entity) {
        radiusRead = JujutsucraftModVariables.MapVariables.get(world).DomainExpansionRadius;
    }
}
