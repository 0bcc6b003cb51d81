/*
 * Drives the recover-unstable and extend-domain-time keys through Host. Each test joins a player,
 * sets effects and capability values, and presses a key by its mapping name. It then advances
 * ticks and checks persistent-data counters, curse power, brain damage, effects and particles, on
 * the server player and, for synced values, on the local player. Recovery counts held ticks in
 * "RE" and changes the brain damage stage at 100. Extension lengthens DOMAIN_EXPANSION at a
 * per-tick curse-power cost that depends on other effects and on creative mode.
 */
package me.pelvanor.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import standin.Host;

/** The recover-unstable and extend-domain-time keys, held. */
class HeldKeysTest {
    /**
     * LoadTest expects these same strings, in registration order, in Host.KEY_MAPPINGS.
     */
    private static final String RE_KEY = "key.domain.key_recover_unstable";
    private static final String EDT_KEY = "key.domain.key_extend_domain_expansion_time";

    /** The mappings are static: a test that stops half-way must not leave its key down for the next. */
    @AfterEach
    void releaseKeys() {
        // Both mappings are cleared whether or not the test released them itself.
        Host.key(RE_KEY).m_7249_(false);
        Host.key(EDT_KEY).m_7249_(false);
    }

    /**
     * Amplifier 0, not ambient and without particles; tests that need a higher level build the
     * MobEffectInstance themselves.
     */
    private static void add(LivingEntity entity, MobEffect effect, int ticks) {
        entity.m_7292_(new MobEffectInstance(effect, ticks, 0, false, false));
    }

    /**
     * Reads the base mod's per-player variables; with orElse(null), a player lacking the
     * capability makes the first field access throw and fail the test.
     */
    private static JujutsucraftModVariables.PlayerVariables host(LivingEntity player) {
        return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    /**
     * Same lookup for this mod's own capability, which holds PlayerBrainDamage and
     * PlayerDomainRadius.
     */
    private static DomainModVariables.PlayerVariables mod(LivingEntity player) {
        return player.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    /**
     * Counts every blood-red particle the level has recorded since it was created, so the
     * assertions compare running totals, not per-tick counts.
     */
    private static long blood(Host host) {
        return host.level.particles.stream().filter(p -> p.type() == JujutsucraftModParticleTypes.PARTICLE_BLOOD_RED.get()).count();
    }

    @Test
    void recoverKeyHeldHundredTicksRaisesTheStage() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        CompoundTag data = player.getPersistentData();
        // UNSTABLE lets the hold count; curse power 1000 and brain damage 60 are the values that
        // the stage step at RE 100 changes.
        add(player, JujutsucraftModMobEffects.UNSTABLE.get(), 1000);
        host(player).PlayerCursePower = 1000;
        mod(player).PlayerBrainDamage = 60;

        // PRESS_RE is set on both the server player and the local player, so the press reaches
        // both sides.
        host.pressKey(RE_KEY);
        assertTrue(data.m_128471_("PRESS_RE"));
        assertTrue(host.localPlayer().getPersistentData().m_128471_("PRESS_RE"));
        // After 99 ticks RE is 99 and brain damage is untouched, because the stage changes only on
        // the tick that reaches 100.
        host.tick(99);
        assertEquals(99, data.m_128459_("RE"));
        assertEquals(60, mod(player).PlayerBrainDamage);
        // At RE 100, curse power halves from 1000 to 500 on both sides, brain damage rises by 20
        // from 60 to 80, and UNSTABLE is removed.
        host.tick();
        assertEquals(100, data.m_128459_("RE"));
        assertEquals("Recovering: 100.0", player.overlay.get(player.overlay.size() - 1));
        assertEquals(500, host(player).PlayerCursePower);
        assertEquals(500, host(host.localPlayer()).PlayerCursePower);
        assertEquals(80, mod(player).PlayerBrainDamage);
        assertEquals(80, mod(host.localPlayer()).PlayerBrainDamage);
        assertFalse(player.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get()));
        // 20 queued at 80, five spent a tick.
        assertEquals(15, data.m_128451_("p_Bp"));
        assertEquals(5, blood(host));
        // Three more ticks at five each spend the queued 15: 5 + 15 = 20 particles, and p_Bp ends
        // at 0.
        host.tick(3);
        assertEquals(20, blood(host));
        assertEquals(0, data.m_128451_("p_Bp"));

        // Release clears the flag and resets RE to 0, but the 500 curse power taken at stage 100
        // is not given back.
        host.releaseKey(RE_KEY);
        assertFalse(data.m_128471_("PRESS_RE"));
        assertEquals(0, data.m_128459_("RE"));
        assertEquals(500, host(player).PlayerCursePower);
    }

    @Test
    void recoveryBranches() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        CompoundTag data = player.getPersistentData();
        MobEffect brainDamage = JujutsucraftModMobEffects.BRAIN_DAMAGE.get();
        // 10000 ticks keeps UNSTABLE from lapsing during the many ticks below.
        add(player, JujutsucraftModMobEffects.UNSTABLE.get(), 10000);
        host.pressKey(RE_KEY);

        // While brain damage is present the hold does not count, so RE stays 0 for two ticks. By
        // the third tick this 3-tick effect no longer blocks it, and RE reaches 1 even with curse
        // power at 0.
        add(player, brainDamage, 3);
        host.tick(2);
        assertEquals(0, data.m_128459_("RE"));
        assertEquals(0, host(player).PlayerCursePower);
        host.tick();
        assertEquals(1, data.m_128459_("RE"));

        // Only from a multiple of 20: 30 stays, UNSTABLE stays, and the next tick ends the hold.
        mod(player).PlayerBrainDamage = 30;
        data.m_128347_("RE", 99);
        host.tick();
        assertEquals(30, mod(player).PlayerBrainDamage);
        assertTrue(player.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get()));
        host.tick();
        assertFalse(data.m_128471_("PRESS_RE"));
        assertEquals(0, data.m_128459_("RE"));
        // The mapping is still down after the hold ended by itself, so it is released before a
        // fresh press.
        host.releaseKey(RE_KEY);

        // The penalty at 100.
        host.pressKey(RE_KEY);
        // From 80 the step reaches 100, which also applies the penalty: brain damage at amplifier
        // 2 for 6000 ticks, MobEffects.f_19597_ at amplifier 8, one crush sound, and p_Bp at 95
        // after the tick.
        mod(player).PlayerBrainDamage = 80;
        data.m_128347_("RE", 99);
        host.tick();
        assertEquals(100, mod(player).PlayerBrainDamage);
        MobEffectInstance penalty = player.m_21124_(brainDamage);
        assertEquals(2, penalty.m_19564_());
        assertEquals(6000, penalty.m_19557_());
        assertEquals(8, player.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(1, host.level.sounds.stream().filter(s -> s.id().equals("jujutsucraft:crush")).count());
        assertEquals(95, data.m_128451_("p_Bp"));
        host.releaseKey(RE_KEY);

        // Stage 100 stays while the domain holds the brain damage away, and returns to 0 once it has ended.
        player.m_21195_(brainDamage);
        add(player, brainDamage, 100);
        // With skill 320 set, the tick removes brain damage and leaves the stage at 100.
        data.m_128347_("skill", 320);
        host.tick();
        assertNull(player.m_21124_(brainDamage));
        assertEquals(100, mod(player).PlayerBrainDamage);
        // Clearing skill gives the brain damage back on the next tick; once it is removed, the
        // following tick drops the stage to 0.
        data.m_128347_("skill", 0);
        host.tick();
        assertTrue(player.m_21023_(brainDamage));
        player.m_21195_(brainDamage);
        host.tick();
        assertEquals(0, mod(player).PlayerBrainDamage);
    }

    @Test
    void extendKeyHeldAddsDomainTime() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        MobEffect domain = JujutsucraftModMobEffects.DOMAIN_EXPANSION.get();
        // Amplifier 1 for 100 ticks with 100 curse power gives a known base for the arithmetic
        // below.
        player.m_7292_(new MobEffectInstance(domain, 100, 1, false, false));
        host(player).PlayerCursePower = 100;

        host.pressKey(EDT_KEY);
        assertTrue(player.getPersistentData().m_128471_("PRESS_EDT"));
        // Two held ticks: 100 − 2 + 2 × 10 = 118, so each tick adds 10 on top of its own decrease,
        // keeps amplifier 1, and costs 5 curse power (100 → 90), also on the local player.
        host.tick(2);
        assertEquals(118, player.m_21124_(domain).m_19557_());
        assertEquals(1, player.m_21124_(domain).m_19564_());
        assertEquals(90, host(player).PlayerCursePower);
        assertEquals(90, host(host.localPlayer()).PlayerCursePower);
        host.releaseKey(EDT_KEY);
        assertFalse(player.getPersistentData().m_128471_("PRESS_EDT"));
        // After release the duration only runs down, 118 → 117, and nothing more is charged.
        host.tick();
        assertEquals(117, player.m_21124_(domain).m_19557_());
        assertEquals(90, host(player).PlayerCursePower);

        // Held without a domain: nothing charged.
        player.m_21195_(domain);
        host.pressKey(EDT_KEY);
        host.tick();
        assertEquals(90, host(player).PlayerCursePower);
        host.releaseKey(EDT_KEY);
    }

    @Test
    void drainRatesAndCreative() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        MobEffect domain = JujutsucraftModMobEffects.DOMAIN_EXPANSION.get();
        add(player, domain, 1000);
        host(player).PlayerCursePower = 100;

        host.pressKey(EDT_KEY);
        // With SIX_EYES and SUKUNA_EFFECT an extension tick costs 1, with SUKUNA_EFFECT alone 3,
        // and in creative nothing.
        add(player, JujutsucraftModMobEffects.SIX_EYES.get(), 1000);
        add(player, JujutsucraftModMobEffects.SUKUNA_EFFECT.get(), 1000);
        host.tick();
        assertEquals(99, host(player).PlayerCursePower);
        player.m_21195_(JujutsucraftModMobEffects.SIX_EYES.get());
        host.tick();
        assertEquals(96, host(player).PlayerCursePower);
        player.creative = true;
        host.tick();
        assertEquals(96, host(player).PlayerCursePower);
        // All three ticks added 10, the creative one included: 1000 − 3 + 30 = 1027.
        assertEquals(1027, player.m_21124_(domain).m_19557_());
        host.releaseKey(EDT_KEY);

        // The recovery hold charges the same way: nothing in creative (RE still counts to 1), 3
        // with SUKUNA_EFFECT alone, and 1 once SIX_EYES is back.
        add(player, JujutsucraftModMobEffects.UNSTABLE.get(), 1000);
        host.pressKey(RE_KEY);
        host.tick();
        assertEquals(96, host(player).PlayerCursePower);
        assertEquals(1, player.getPersistentData().m_128459_("RE"));
        player.creative = false;
        host.tick();
        assertEquals(93, host(player).PlayerCursePower);
        add(player, JujutsucraftModMobEffects.SIX_EYES.get(), 1000);
        host.tick();
        assertEquals(92, host(player).PlayerCursePower);
        host.releaseKey(RE_KEY);
    }
}
