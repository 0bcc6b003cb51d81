/*
 * Handles the fast domain expansion key. A ServerPlayer passing the
 * jujutsucraft:mastery_domain_expansion check gets PRESS_Z set, a technique selection written into
 * the jujutsucraft capability and synced, and then StartCursedTechniqueProcedure run. Afterwards,
 * when the CAMERA_ANIMATION game rule is on and the "skill" persistent value modulo 100 is 20, a
 * CameraAnimationSyncMessage with index 0 and the player's own UUID goes to that player alone.
 * Players failing the check get the message_false text.
 */
package me.pelvanor.domain.procedures;

import me.pelvanor.domain.DomainMod;
import me.pelvanor.domain.init.DomainModGameRules;
import me.pelvanor.domain.network.CameraAnimationSyncMessage;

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
import net.minecraftforge.network.PacketDistributor;

public class KeyFastDomainExpansionAnXiaAnJianShiProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null)
            return;

        if (entity instanceof ServerPlayer _plr && _plr.m_9236_() instanceof ServerLevel && _plr.m_8960_().m_135996_(_plr.f_8924_.m_129889_().m_136041_(new ResourceLocation("jujutsucraft:mastery_domain_expansion"))).m_8193_()) {
            entity.getPersistentData().m_128379_("PRESS_Z", true);

            entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                // The value is 21 while DOMAIN_EXPANSION is active and 20 otherwise; if the
                // capability is absent, nothing is written, but the technique still starts below.
                capability.PlayerSelectCurseTechnique = _plr.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) ? 21 : 20;
                capability.syncPlayerVariables(entity);
            });

            StartCursedTechniqueProcedure.execute(world, x, y, z, entity);
            // This check follows StartCursedTechniqueProcedure, so any "skill" value it writes
            // counts; for example, 120 % 100 = 20 sends the animation, while 121 gives 21 and
            // sends nothing.
            if (world.m_6106_().m_5470_().m_46207_(DomainModGameRules.CAMERA_ANIMATION)
                    && entity.getPersistentData().m_128459_("skill") % 100 == 20) {
                if (entity instanceof ServerPlayer _player) {
                    // PacketDistributor.PLAYER limits delivery to this one player, whose handler
                    // maps index 0 to FIRST_PAGE.
                    DomainMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> _player), new CameraAnimationSyncMessage(0, entity.m_20148_()));
                }
            }
        } else {
            if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
                _player.m_5661_(Component.m_237113_(Component.m_237115_("key.domain.key_fast_domain_expansion.message_false").getString()), false);
        }
    }
}
