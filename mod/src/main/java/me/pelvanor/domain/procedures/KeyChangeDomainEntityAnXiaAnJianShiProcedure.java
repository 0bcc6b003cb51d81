/*
 * Toggles an entity's domain mode between two persistent flags, PRESS_COMPLETE_DOMAIN and
 * PRESS_INCOMPLETE_DOMAIN, each time execute is called. It reads the technique value from the
 * player variables capability and goes on only if that value is 1.0 or the SUKUNA_EFFECT check
 * passes, and no DOMAIN_EXPANSION is active. It then swaps the two flags and sends a translated
 * message naming the new mode.
 */
package me.pelvanor.domain.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class KeyChangeDomainEntityAnXiaAnJianShiProcedure {
    public static void execute(Entity entity){
        if(entity == null){
            return;
        }

        // When the capability is absent, a fresh PlayerVariables is used, so the fields below take
        // its defaults instead of failing.
        JujutsucraftModVariables.PlayerVariables playerVariables = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY,null).orElse(new JujutsucraftModVariables.PlayerVariables());
        double currentDomainID;
        // SecondTechnique picks the slot that decides eligibility; with SecondTechnique true,
        // PlayerCurseTechnique2 = 1.0 qualifies whatever PlayerCurseTechnique holds.
        if(playerVariables.SecondTechnique){
            currentDomainID = playerVariables.PlayerCurseTechnique2;
        } else {
            currentDomainID = playerVariables.PlayerCurseTechnique;
        }
        if(!(currentDomainID == 1.0 || ((entity instanceof LivingEntity _livingEntity2 && _livingEntity2.m_21023_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get()))))){
            return;
        }
        Player player = (Player)entity;
        LivingEntity livingEntity = (LivingEntity) entity;
        // The mode can't be switched while a domain is already expanded
        if(livingEntity.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())){
            return;
        }

        // With neither flag set, nothing changes, so one flag must already be set elsewhere; with
        // both set, the complete branch runs and leaves only incomplete set.
        if (entity.getPersistentData().m_128471_("PRESS_COMPLETE_DOMAIN")) {
            entity.getPersistentData().m_128379_("PRESS_COMPLETE_DOMAIN", false);
            entity.getPersistentData().m_128379_("PRESS_INCOMPLETE_DOMAIN", true);
            if ((!player.m_9236_().m_5776_())) player.m_5661_(Component.m_237113_(Component.m_237115_("key.domain.key_change_domain_entity.message_incomplete").getString()), false);
        } else if (entity.getPersistentData().m_128471_("PRESS_INCOMPLETE_DOMAIN")) {
            entity.getPersistentData().m_128379_("PRESS_INCOMPLETE_DOMAIN", false);
            // Mirror of the branch above, so repeated calls alternate between the two modes.
            entity.getPersistentData().m_128379_("PRESS_COMPLETE_DOMAIN", true);

            if ((!player.m_9236_().m_5776_())) player.m_5661_(Component.m_237113_(Component.m_237115_("key.domain.key_change_domain_entity.message_complete").getString()), false);
        }
    }

}
