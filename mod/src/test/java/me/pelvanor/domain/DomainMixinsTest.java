/*
 * Drives the host mod's domain procedures directly and checks what the mixed-in behaviour leaves
 * in the test host: the commands each entity ran, sounds, particles, effects, newly added entities
 * and persistent NBT. The helpers add living entities to the level, read the domain mod's
 * per-player capability, and pull the executing entity of each logged command in the order it ran.
 * Several tests read a procedure's static runs counter before and after a call. With a player the
 * counter stays the same, and with a null entity it rises by one. Tests that swap the static
 * whileActive hook put it back in a finally block, so later tests get the saved hook.
 */
package me.pelvanor.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import me.pelvanor.domain.init.DomainModParticleTypes;
import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.AnswerJudgemanProcedure;
import net.mcreator.jujutsucraft.procedures.AuthenticMutualLoveProcedure;
import net.mcreator.jujutsucraft.procedures.DomainExpansionOnEffectActiveTickProcedure;
import net.mcreator.jujutsucraft.procedures.GetDomainBlockProcedure;
import net.mcreator.jujutsucraft.procedures.MalevolentShrineProcedure;
import net.mcreator.jujutsucraft.procedures.UnlimitedVoidActiveProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import standin.Host;

/** The Mixins into the host mod's domain procedures, run as the host mod calls them. */
class DomainMixinsTest {
    /**
     * Makes an entity of the given type for the host level, moves it to the point and adds it to
     * the level, so that range checks in the procedures can find it. The cast fails for any type
     * that is not a LivingEntity.
     */
    static LivingEntity spawn(Host host, EntityType<?> type, double x, double y, double z) {
        LivingEntity entity = (LivingEntity) type.m_20615_(host.level);
        entity.m_6034_(x, y, z);
        host.level.m_7967_(entity);
        return entity;
    }

    /**
     * Returns null, not an empty value, when the entity has no domain capability.
     */
    static DomainModVariables.PlayerVariables vars(Entity player) {
        return player.getCapability(DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    /**
     * The performed-command log is never cleared within one host, so each result holds the matches
     * from every earlier call as well, in the order they ran.
     */
    private static List<Entity> sources(Host host, String command) {
        return host.server.m_129892_().performed.stream().filter(p -> p.command().equals(command)).map(p -> p.source().m_81373_()).toList();
    }

    @Test
    void malevolentShrineBlindsInRangeThenSpawnsShrine() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        CompoundTag data = player.getPersistentData();
        // From the centre x of 5, near at x 20 is 15 away and far at x 30 is 25 away, which puts
        // only near inside a reach of 22.
        LivingEntity near = spawn(host, JujutsucraftModEntities.GRAVESTONE_4.get(), 20, 0, 0);
        LivingEntity far = spawn(host, JujutsucraftModEntities.GRAVESTONE_4.get(), 30, 0, 0);
        int runs = MalevolentShrineProcedure.runs;
        // A cnt1 of 1 selects the opening step: blindness, the two sounds and the complete-domain
        // flag.
        data.m_128347_("cnt1", 1);
        MalevolentShrineProcedure.execute(host.level, 5, 0, 0, player);
        // The counter does not move, so the host procedure's own body was skipped for this player.
        assertEquals(runs, MalevolentShrineProcedure.runs);
        // Radius 22 without the effect level: range 44, a box 22 each way round the domain centre.
        assertEquals(List.of(player, near), sources(host, "effect give @s blindness 2 0 true"));
        assertEquals(List.of("jujutsucraft:wind_chime", "jujutsucraft:slow_motion_end"), host.level.sounds.stream().map(s -> s.id()).toList());
        // The first sound plays at the centre x of 5 plus half a block.
        assertEquals(5.5, host.level.sounds.get(0).x());
        assertTrue(data.m_128471_("PRESS_COMPLETE_DOMAIN"));

        // Effect level above 0: range 132.
        player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 100, 1, false, false));
        MalevolentShrineProcedure.execute(host.level, 5, 0, 0, player);
        // Half of 132 is 66, so far at 25 is now reached too. The first player and near come from
        // the earlier call still in the log.
        assertEquals(List.of(player, near, player, near, far), sources(host, "effect give @s blindness 2 0 true"));

        // A cnt1 of 34 selects the step that adds the shrine entity.
        data.m_128347_("cnt1", 34);
        MalevolentShrineProcedure.execute(host.level, 5, 0, 0, player);
        // The newest entity in the level is taken to be the shrine that this step added.
        Entity shrine = host.level.entities.get(host.level.entities.size() - 1);
        assertEquals(JujutsucraftModEntities.ENTITY_MALEVOLENT_SHRINE.get(), shrine.m_6095_());
        assertEquals(player.m_20149_(), shrine.getPersistentData().m_128461_("OWNER_UUID"));
        assertTrue(data.m_128459_("NameRanged") != 0);
        // The caster's non-zero NameRanged value is copied to the shrine under NameRanged_ranged,
        // which ties the shrine to its caster.
        assertEquals(data.m_128459_("NameRanged"), shrine.getPersistentData().m_128459_("NameRanged_ranged"));
        assertEquals(List.of(shrine), sources(host, "data merge entity @s {Invulnerable:1b}"));
        assertEquals(List.of(player), sources(host, "effect give @s slowness 1 10 true"));

        // With only the incomplete flag set, the same step adds the second shrine type instead,
        // and it gets NoAI as well.
        data.m_128379_("PRESS_COMPLETE_DOMAIN", false);
        data.m_128379_("PRESS_INCOMPLETE_DOMAIN", true);
        MalevolentShrineProcedure.execute(host.level, 5, 0, 0, player);
        Entity incomplete = host.level.entities.get(host.level.entities.size() - 1);
        assertEquals(JujutsucraftModEntities.ENTITY_MALEVOLENT_SHRINE_2.get(), incomplete.m_6095_());
        assertEquals(List.of(incomplete), sources(host, "data merge entity @s {NoAI:1b,Invulnerable:1b}"));
        assertFalse(data.m_128471_("PRESS_COMPLETE_DOMAIN"));

        // Radius 12, caster west of the centre facing east: the shrine lands radius - 5 behind the facing.
        vars(player).PlayerDomainRadius = 12;
        data.m_128347_("x_pos_doma", 50);
        data.m_128347_("z_pos_doma", -20);
        player.m_6034_(40, 0, -20);
        MalevolentShrineProcedure.execute(host.level, 5, 0, 0, player);
        Entity small = host.level.entities.get(host.level.entities.size() - 1);
        // Worked: 12 - 5 = 7 back from the centre x of 50 gives 43, plus half a block gives 43.5.
        // The z of -20 only gets the half block, giving -19.5.
        assertEquals(43.5, small.m_20185_());
        assertEquals(-19.5, small.m_20189_());
    }

    @Test
    void unlimitedVoidDebuffsAcceptedTargetsAndSendsParticles() {
        Host host = new Host();
        ServerPlayer creative = host.join("C");
        // The creative player stands in range but must come through with no debuffs, as checked
        // below.
        creative.creative = true;
        ServerPlayer player = host.join("P");
        vars(player).PlayerDomainRadius = 10;
        // The target sits 9 along x and 9 along z, and outside sits 11 along x, against a radius
        // of 10.
        LivingEntity target = spawn(host, JujutsucraftModEntities.GRAVESTONE_4.get(), 9, 0, -9);
        LivingEntity outside = spawn(host, JujutsucraftModEntities.GRAVESTONE_4.get(), 11, 0, 0);
        int runs = UnlimitedVoidActiveProcedure.runs;
        // A remaining duration of 120 falls on the tick where the debuffs apply. The next test
        // shows that 121 does not.
        player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 120, 0, false, false));
        UnlimitedVoidActiveProcedure.execute(host.level, player);
        assertEquals(runs, UnlimitedVoidActiveProcedure.runs);

        assertEquals(6000, target.m_21124_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get()).m_19557_());
        assertEquals(4, target.m_21124_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get()).m_19564_());
        for (MobEffect effect : List.of(MobEffects.f_19597_, MobEffects.f_19610_, MobEffects.f_19613_))
            assertEquals(99, target.m_21124_(effect).m_19564_());
        assertEquals(350, target.m_21124_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get()).m_19557_());
        assertEquals(350, target.m_21124_(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get()).m_19557_());
        // The target's skill is set to -999.
        assertEquals(-999, target.getPersistentData().m_128459_("skill"));
        for (LivingEntity untouched : List.of(outside, creative, player))
            assertTrue(untouched.m_21221_().keySet().stream().allMatch(e -> e == JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()));
        // The onlyLiving flag is left false on the caster after the call.
        assertFalse(player.getPersistentData().m_128471_("onlyLiving"));

        assertFalse(host.level.particles.isEmpty());
        // Every particle sent is the unlimited void type, and none is below y 0.
        assertTrue(host.level.particles.stream().allMatch(p -> p.type() == DomainModParticleTypes.PARTICLE_UNLIMITED_VOID.get() && p.y() >= 0));
    }

    @Test
    void unlimitedVoidStartFlagFailedSpiritAndRangedAmmo() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        LivingEntity target = spawn(host, JujutsucraftModEntities.GRAVESTONE_4.get(), 3, 0, 0);
        player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 121, 0, false, false));
        UnlimitedVoidActiveProcedure.execute(host.level, player);
        // A remaining duration of 121 is not an applying tick, so the target gets nothing.
        assertTrue(target.m_21221_().isEmpty());

        player.getPersistentData().m_128379_("StartDomainAttack", true);
        player.getPersistentData().m_128379_("Failed", true);
        UnlimitedVoidActiveProcedure.execute(host.level, player);
        assertTrue(target.m_21221_().isEmpty());
        // StartDomainAttack together with Failed applies nothing and sends no particles.
        assertTrue(host.level.particles.isEmpty());

        // Failed also stops the spiral on its 40-tick beat.
        player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 160, 0, false, false));
        UnlimitedVoidActiveProcedure.execute(host.level, player);
        assertTrue(host.level.particles.isEmpty());

        player.getPersistentData().m_128379_("Failed", false);
        player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 161, 0, false, false));
        target.getPersistentData().m_128379_("CursedSpirit", true);
        // An ENTITY_ITEM entity added near the caster is the ranged ammo case checked below.
        LivingEntity ammo = spawn(host, JujutsucraftModEntities.ENTITY_ITEM.get(), 4, 0, 0);
        UnlimitedVoidActiveProcedure.execute(host.level, player);
        // StartDomainAttack is cleared once it has been acted on at 161.
        assertFalse(player.getPersistentData().m_128471_("StartDomainAttack"));
        // A cursed spirit: shorter debuffs, no brain damage.
        assertEquals(150, target.m_21124_(MobEffects.f_19613_).m_19557_());
        assertNull(target.m_21124_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get()));
        // Ranged ammo keeps only brain damage, slowness and blindness.
        assertEquals(List.of(JujutsucraftModMobEffects.BRAIN_DAMAGE.get(), MobEffects.f_19597_, MobEffects.f_19610_), new ArrayList<>(ammo.m_21221_().keySet()));
        // The ammo's skill stays 0, so the -999 is not written for it.
        assertEquals(0, ammo.getPersistentData().m_128459_("skill"));
    }

    @Test
    void judgemanReadsPlayersDomainRadius() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        vars(player).PlayerDomainRadius = 7;
        // radiusRead records the radius the procedure saw while it ran.
        AnswerJudgemanProcedure.execute(host.level, null, player);
        assertEquals(7, AnswerJudgemanProcedure.radiusRead);
        // Without the capability: a fresh PlayerVariables' radius, not the map's 16.
        AnswerJudgemanProcedure.execute(host.level, null, spawn(host, JujutsucraftModEntities.GRAVESTONE_4.get(), 0, 0, 0));
        // 22 is the radius a fresh PlayerVariables holds.
        assertEquals(22, AnswerJudgemanProcedure.radiusRead);
    }

    @Test
    void openDomainTriplesRadiusDuringEffectTick() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        vars(player).PlayerDomainRadius = 10;
        List<Double> seen = new ArrayList<>();
        Consumer<Entity> saved = DomainExpansionOnEffectActiveTickProcedure.whileActive;
        // The hook records the caster's own radius and then the local player's copy, so each call
        // adds two values.
        DomainExpansionOnEffectActiveTickProcedure.whileActive = e -> {
            seen.add(vars(e).PlayerDomainRadius);
            seen.add(vars(host.localPlayer()).PlayerDomainRadius);
        };
        // The try/finally puts the saved hook back even if a call throws, since the field is
        // static and shared with other tests.
        try {
            DomainExpansionOnEffectActiveTickProcedure.execute(host.level, 0, 0, 0, player);
            player.getPersistentData().m_128379_("open_domain", true);
            DomainExpansionOnEffectActiveTickProcedure.execute(host.level, 0, 0, 0, player);
        } finally {
            DomainExpansionOnEffectActiveTickProcedure.whileActive = saved;
        }
        // Without open_domain the caster shows 10 and the local copy still shows 22. With
        // open_domain both read 10 * 3 = 30 during the tick.
        assertEquals(List.of(10.0, 22.0, 30.0, 30.0), seen);
        // After the calls the radius is back to 10 on both copies.
        assertEquals(10, vars(player).PlayerDomainRadius);
        assertEquals(10, vars(host.localPlayer()).PlayerDomainRadius);
    }

    @Test
    void nestedEffectTicksRestoreInOrder() {
        Host host = new Host();
        ServerPlayer other = host.join("Q");
        ServerPlayer player = host.join("P");
        vars(player).PlayerDomainRadius = 10;
        player.getPersistentData().m_128379_("open_domain", true);
        List<Double> seen = new ArrayList<>();
        Consumer<Entity> saved = DomainExpansionOnEffectActiveTickProcedure.whileActive;
        DomainExpansionOnEffectActiveTickProcedure.whileActive = e -> {
            seen.add(vars(e).PlayerDomainRadius);
            // Only the first hook call nests. The inner calls add their values without nesting
            // again.
            if (seen.size() == 1) {
                // The other player has no open_domain, so its radius is not tripled.
                DomainExpansionOnEffectActiveTickProcedure.execute(host.level, 0, 0, 0, other);
                // The inner call triples the already tripled 30, which gives 90.
                DomainExpansionOnEffectActiveTickProcedure.execute(host.level, 0, 0, 0, player);
                seen.add(vars(player).PlayerDomainRadius);
            }
        };
        try {
            DomainExpansionOnEffectActiveTickProcedure.execute(host.level, 0, 0, 0, player);
        } finally {
            DomainExpansionOnEffectActiveTickProcedure.whileActive = saved;
        }
        // outer 30, the other player's own 22 unchanged, inner 90, back to 30 after the inner call.
        assertEquals(List.of(30.0, 22.0, 90.0, 30.0), seen);
        assertEquals(22, vars(other).PlayerDomainRadius);
        // Once every call has returned, each player holds its own value again: 22 for the other
        // player and 10 for the caster.
        assertEquals(10, vars(player).PlayerDomainRadius);
        assertEquals(10, vars(host.localPlayer()).PlayerDomainRadius);
    }

    @Test
    void domainTwoGetsUnlimitedVoidBlocks() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        CompoundTag data = player.getPersistentData();
        // Each row is select, skill_domain and the expected block. Select 2, or select 0 with
        // skill_domain 2, gives the unlimited void block. Select 1, and select 3 even with
        // skill_domain 2, keep the host's block.
        String[][] cases = {{"2", "0", "domain:unlimited_void_block"}, {"1", "0", "jujutsucraft:domain_inside"},
                {"0", "2", "domain:unlimited_void_block"}, {"3", "2", "jujutsucraft:domain_inside"}};
        for (String[] c : cases) {
            data.m_128347_("select", Double.parseDouble(c[0]));
            data.m_128347_("skill_domain", Double.parseDouble(c[1]));
            GetDomainBlockProcedure.execute(player);
            assertEquals(c[2], data.m_128461_("domain_inside"), c[0] + "/" + c[1]);
            // The expected floor id is the inside id with "inside" replaced by "floor".
            assertEquals(c[2].replace("inside", "floor"), data.m_128461_("domain_floor"));
        }
    }

    @Test
    void nullEntityLeavesOriginalsRunning() {
        Host host = new Host();
        int shrine = MalevolentShrineProcedure.runs;
        int voids = UnlimitedVoidActiveProcedure.runs;
        // With a null entity the shrine and void host bodies run, which the counters below show.
        // The other three calls only have to return without throwing.
        MalevolentShrineProcedure.execute(host.level, 0, 0, 0, null);
        UnlimitedVoidActiveProcedure.execute(host.level, null);
        GetDomainBlockProcedure.execute(null);
        DomainExpansionOnEffectActiveTickProcedure.execute(host.level, 0, 0, 0, null);
        AuthenticMutualLoveProcedure.execute(host.level, 0, 0, 0, null);
        assertEquals(shrine + 1, MalevolentShrineProcedure.runs);
        assertEquals(voids + 1, UnlimitedVoidActiveProcedure.runs);
    }
}
