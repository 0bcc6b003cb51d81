/*
 * Checks rules applied on each player tick: per-slot cooldown effects started when a technique is
 * used, and the complete/incomplete domain flags tied to brain damage being held away during a
 * domain. It also checks the double-jump effect, whose level follows the sorcerer grades granted.
 * The static block runs Host.boot() before the static fields, whose .get() calls read registered
 * effects. Tests drive the player through StartCursedTechniqueProcedure, the persistent "skill"
 * value and PRESS_* flags, then advance Host ticks and read effects and flags.
 */
package me.pelvanor.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Host;

/** Independent cooldowns, complete/incomplete domain, double jump level. */
class PlayerTickRulesTest {
    static {
        Host.boot();
    }

    private static final MobEffect COOLDOWN_TIME = JujutsucraftModMobEffects.COOLDOWN_TIME.get();
    private static final MobEffect COMBAT = JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get();
    private static final MobEffect BRAIN = JujutsucraftModMobEffects.BRAIN_DAMAGE.get();
    private static final MobEffect JUMP = JujutsucraftModMobEffects.DOUBLE_JUMP_EFFECT.get();

    private static JujutsucraftModVariables.PlayerVariables vars(LivingEntity player) {
        return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    /**
     * Looks up cooldown_<n> by id; the tests expect cooldown(slot + 1) for the selected slot, so
     * slot 2 maps to cooldown_3.
     */
    private static MobEffect cooldown(int n) {
        return ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("domain", "cooldown_" + n));
    }

    /** A player with technique 3, the given slot selected, its cost origin 59.6 ticks. */
    private static ServerPlayer sorcerer(Host host, int slot) {
        ServerPlayer player = host.join("P");
        vars(player).PlayerCurseTechnique = 3;
        vars(player).PlayerSelectCurseTechnique = slot;
        vars(player).PlayerSelectCurseTechniqueCostOrgin = 59.6;
        vars(player).syncPlayerVariables(player);
        return player;
    }

    private static MobEffectInstance effect(MobEffect effect, int ticks, int level) {
        return new MobEffectInstance(effect, ticks, level, false, false);
    }

    @Test
    void usedSlotStartsItsCooldown() {
        Host host = new Host();
        ServerPlayer player = sorcerer(host, 2);
        // After one tick with slot 2 selected, cooldown_3 runs 60 ticks, from the 59.6 cost
        // origin.
        StartCursedTechniqueProcedure.execute(host.level, 0, 0, 0, player);
        host.tick();
        assertEquals(60, player.m_21124_(cooldown(3)).m_19557_());
        player.getPersistentData().m_128347_("skill", 0);
        // Ten ticks with skill cleared bring COOLDOWN_TIME and COMBAT to 50, so both run alongside
        // cooldown_3 from 60.
        host.tick(10);
        assertEquals(50, player.m_21124_(COOLDOWN_TIME).m_19557_());
        assertEquals(50, player.m_21124_(COMBAT).m_19557_());

        // The 200-tick COOLDOWN_TIME does not outlast the slot: after 50 ticks cooldown_3 has
        // reached 0 and all three effects are gone.
        player.m_7292_(effect(COOLDOWN_TIME, 200, 0));
        host.tick(50);
        assertNull(player.m_21124_(cooldown(3)));
        assertNull(player.m_21124_(COOLDOWN_TIME));
        assertNull(player.m_21124_(COMBAT));

        // A skill naming slot 4 moves the selection there, and that slot's cooldown starts.
        player.getPersistentData().m_128347_("skill", 304);
        host.tick();
        // The selection moves on the first tick, including the local player's copy, and cooldown_5
        // starts only on the tick after.
        assertEquals(4, vars(player).PlayerSelectCurseTechnique);
        assertEquals(4, vars(host.localPlayer()).PlayerSelectCurseTechnique);
        host.tick();
        assertTrue(player.m_21023_(cooldown(5)));
    }

    @Test
    void eachGroupHasItsSlotsAndItsOwnKey() {
        // Each group of six slots, starting at 0, 6, 12 and 18, has its own press flag; a set flag
        // delays the slot's cooldown by one tick and is cleared.
        String[] keys = {"PRESS_ICD", "PRESS_ICD1", "PRESS_ICD2", "PRESS_ICD3"};
        for (int group = 0; group < 4; group++) {
            Host host = new Host();
            int slot = 6 * group;
            ServerPlayer player = sorcerer(host, slot);
            player.getPersistentData().m_128379_(keys[group], true);
            StartCursedTechniqueProcedure.execute(host.level, 0, 0, 0, player);
            host.tick();
            assertFalse(player.m_21023_(cooldown(slot + 1)), keys[group]);
            assertFalse(player.getPersistentData().m_128471_(keys[group]));
            host.tick();
            assertEquals(60, player.m_21124_(cooldown(slot + 1)).m_19557_(), "slot " + slot);
            // Exactly one of the twenty cooldown effects is active, the one for this slot.
            for (int n = 1; n <= 20; n++)
                assertEquals(n == slot + 1, player.m_21023_(cooldown(n)), "cooldown_" + n);
            // The skill still names the slot when its cooldown runs out: the press was taken, none starts at once.
            host.tick(60);
            assertFalse(player.m_21023_(cooldown(slot + 1)), "slot " + slot);
        }

        Host host = new Host();
        ServerPlayer player = sorcerer(host, 2);
        // In creative no slot cooldown starts, and an existing COOLDOWN_TIME only runs down, 50 →
        // 49.
        player.creative = true;
        player.m_7292_(effect(COOLDOWN_TIME, 50, 0));
        StartCursedTechniqueProcedure.execute(host.level, 0, 0, 0, player);
        host.tick();
        assertNull(player.m_21124_(cooldown(3)));
        assertEquals(49, player.m_21124_(COOLDOWN_TIME).m_19557_());
    }

    @Test
    void domainTakesBrainDamageAwayAndGivesItBack() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        CompoundTag data = player.getPersistentData();
        // Entering a domain without brain damage marks it complete.
        data.m_128347_("skill", 320);
        host.tick();
        assertTrue(data.m_128471_("PRESS_COMPLETE_DOMAIN"));
        data.m_128347_("skill", 0);
        host.tick();

        // Entering with brain damage at amplifier 2 removes the effect and switches the flags to
        // incomplete.
        player.m_7292_(effect(BRAIN, 1000, 2));
        data.m_128347_("skill", 320);
        host.tick();
        assertFalse(player.m_21023_(BRAIN));
        assertFalse(data.m_128471_("PRESS_COMPLETE_DOMAIN"));
        assertTrue(data.m_128471_("PRESS_INCOMPLETE_DOMAIN"));
        // A removal inside the domain is not counted as one from outside.
        player.m_21195_(BRAIN);
        assertTrue(data.m_128471_("PRESS_INCOMPLETE_DOMAIN"));
        data.m_128347_("skill", 0);
        host.tick();
        // Leaving gives brain damage back at amplifier 2 with 999 ticks, one tick less than it
        // had.
        assertEquals(2, player.m_21124_(BRAIN).m_19564_());
        assertEquals(999, player.m_21124_(BRAIN).m_19557_());

        // A removal outside the domain switches the flags back to complete.
        player.m_21195_(BRAIN);
        assertFalse(data.m_128471_("PRESS_INCOMPLETE_DOMAIN"));
        assertTrue(data.m_128471_("PRESS_COMPLETE_DOMAIN"));

        // Brain damage that runs out by itself leaves incomplete marked; a domain entered without it is complete only.
        data.m_128379_("PRESS_INCOMPLETE_DOMAIN", true);
        data.m_128379_("PRESS_COMPLETE_DOMAIN", false);
        // This 1-tick effect lapses during the tick, so the next entry finds no brain damage and
        // leaves only complete set.
        player.m_7292_(effect(BRAIN, 1, 0));
        host.tick();
        data.m_128347_("skill", 320);
        host.tick();
        assertTrue(data.m_128471_("PRESS_COMPLETE_DOMAIN"));
        assertFalse(data.m_128471_("PRESS_INCOMPLETE_DOMAIN"));
    }

    @Test
    void brainDamageDeferralAndJoin() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        CompoundTag data = player.getPersistentData();
        // The 3602-tick effect stays through two ticks of skill 320 and is gone on the third, with
        // Temp_RemovingForDomain set; lastUsedDomain stays false meanwhile.
        player.m_7292_(effect(BRAIN, 3602, 1));
        data.m_128347_("skill", 320);
        host.tick(2);
        assertTrue(player.m_21023_(BRAIN));
        assertFalse(data.m_128471_("lastUsedDomain"));
        host.tick();
        assertFalse(player.m_21023_(BRAIN));
        assertTrue(data.m_128471_("Temp_RemovingForDomain"));

        // Joining while the domain held it away: the flag goes, incomplete stays while brain damage runs.
        data.m_128379_("PRESS_INCOMPLETE_DOMAIN", true);
        player.m_7292_(effect(BRAIN, 1, 0));
        // Removing and re-adding the same player object to the level runs the join handling that
        // these assertions check.
        host.level.entities.remove(player);
        host.level.m_7967_(player);
        assertFalse(data.m_128471_("Temp_RemovingForDomain"));
        assertTrue(data.m_128471_("PRESS_INCOMPLETE_DOMAIN"));
        // After a tick the 1-tick effect has lapsed, so the second re-add switches the flags to
        // complete.
        host.tick();
        host.level.entities.remove(player);
        host.level.m_7967_(player);
        assertFalse(data.m_128471_("PRESS_INCOMPLETE_DOMAIN"));
        assertTrue(data.m_128471_("PRESS_COMPLETE_DOMAIN"));
    }

    @Test
    void doubleJumpLevelIsTheHighestGrade() {
        Host host = new Host();
        ServerPlayer player = sorcerer(host, 0);
        player.m_6853_(true);
        host.grant(player, "jujutsucraft:sorcerer_grade_3");
        host.grant(player, "jujutsucraft:sorcerer_grade_1");
        // Granting grade 1 after grade 3 gives amplifier 3, with a duration of −1; the special
        // grade then raises it to 4.
        host.tick();
        assertEquals(3, player.m_21124_(JUMP).m_19564_());
        assertEquals(-1, player.m_21124_(JUMP).m_19557_());
        host.grant(player, "jujutsucraft:sorcerer_grade_special");
        host.tick();
        assertEquals(4, player.m_21124_(JUMP).m_19564_());
    }

    @Test
    void doubleJumpNeedsGroundAndTechnique() {
        Host host = new Host();
        ServerPlayer player = sorcerer(host, 0);
        // Off the ground no effect is given; on the ground it is.
        host.tick();
        assertFalse(player.m_21023_(JUMP));
        player.m_6853_(true);
        host.tick();
        assertTrue(player.m_21023_(JUMP));

        // Technique 0 still keeps the effect while SUKUNA_EFFECT is present; with neither, it is
        // removed.
        vars(player).PlayerCurseTechnique = 0;
        player.m_7292_(effect(JujutsucraftModMobEffects.SUKUNA_EFFECT.get(), 100, 0));
        host.tick();
        assertTrue(player.m_21023_(JUMP));
        player.m_21195_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get());
        host.tick();
        assertFalse(player.m_21023_(JUMP));
    }
}
