/*
 * Changes AnswerJudgemanProcedure so that its domain-radius read comes from the per-entity domain
 * capability instead of the shared map variables.
 */
package me.pelvanor.domain.mixins;

import com.mojang.brigadier.context.CommandContext;

import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.AnswerJudgemanProcedure;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirects the MapVariables DomainExpansionRadius read to use
 * PlayerDomainRadius from the capability instead.
 */
@Mixin(value = AnswerJudgemanProcedure.class, priority = 100, remap = false)
public class AnswerJudgemanProcedureMixin {

    /**
     * Every read of the DomainExpansionRadius field inside execute is replaced; the map-variables
     * receiver is taken but not used, and execute's own arguments follow it.
     */
    @Redirect(
        method = "execute(Lnet/minecraft/world/level/LevelAccessor;Lcom/mojang/brigadier/context/CommandContext;Lnet/minecraft/world/entity/Entity;)V",
        at = @At(value = "FIELD", target = "Lnet/mcreator/jujutsucraft/network/JujutsucraftModVariables$MapVariables;DomainExpansionRadius:D")
    )
    private static double redirectDomainRadius(
            JujutsucraftModVariables.MapVariables mapVars,
            LevelAccessor world,
            CommandContext<CommandSourceStack> arguments,
            Entity entity) {
        // An entity without the capability gets the radius from a new default PlayerVariables
        // instance rather than a null.
        return entity.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null)
            .orElse(new DomainModVariables.PlayerVariables())
            .getPlayerDomainRadius(entity);
    }
}
