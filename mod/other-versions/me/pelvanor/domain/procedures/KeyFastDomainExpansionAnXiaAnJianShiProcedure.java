/*
 * Starts a fast domain expansion on a key press, but only for a server player whose
 * jujutsucraft:mastery_domain_expansion advancement is complete. It sets PRESS_Z and selects
 * technique 21 if DOMAIN_EXPANSION is already active, or 20 otherwise. It syncs that choice and
 * then runs StartCursedTechniqueProcedure at the given position. Any other player on the logical
 * server gets the message_false text instead.
 */
package me.pelvanor.domain.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class KeyFastDomainExpansionAnXiaAnJianShiProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) {
            return;
        }
        if (entity instanceof ServerPlayer _player && _player.m_9236_() instanceof ServerLevel && _player.m_8960_().m_135996_(_player.f_8924_.m_129889_().m_136041_(new ResourceLocation("jujutsucraft:mastery_domain_expansion"))).m_8193_()) {
            entity.getPersistentData().m_128379_("PRESS_Z", true);
            entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .ifPresent(capability -> {
                        JujutsucraftModVariables.PlayerVariables _vars = (JujutsucraftModVariables.PlayerVariables) capability;
                        // The selection is written and synced inside ifPresent, before
                        // StartCursedTechniqueProcedure runs. With no capability the selection
                        // stays as it was.
                        _vars.PlayerSelectCurseTechnique = _player.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) ? 21 : 20;
                        _vars.syncPlayerVariables(entity);
                    });
            StartCursedTechniqueProcedure.execute(world, x, y, z, entity);
        } else {
            if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
                _player.m_5661_(Component.m_237113_(Component.m_237115_("key.domain.key_fast_domain_expansion.message_false").getString()), false);
        }
    }
}
