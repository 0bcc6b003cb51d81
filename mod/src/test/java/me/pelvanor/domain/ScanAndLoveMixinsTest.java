/*
 * Exercises the mixins into the Authentic Mutual Love procedures and into the third mod's ability
 * scan. YutaTechniqueRegistry maps a player's UUID to a list of technique entries and to a domain
 * index. register and unregister fill and clear those static maps, and every test that registers
 * wraps its calls in try/finally so a failed assertion leaves no entry behind for later tests.
 * AuthenticMutualLoveActiveProcedure.runs and DomainActiveProcedure.runs also persist across
 * tests, so each test compares against the values it read at its start.
 */
package me.pelvanor.domain;

import static me.pelvanor.domain.DomainMixinsTest.spawn;
import static me.pelvanor.domain.DomainMixinsTest.vars;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.stovetoptoad.jujutsuslop.AbilityScanHandler;
import com.stovetoptoad.jujutsuslop.ScannedAbility;
import com.stovetoptoad.jujutsuslop.YutaTechniqueRegistry;

import net.mcreator.jujutsucraft.entity.EntityItemEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.AuthenticMutualLoveActiveProcedure;
import net.mcreator.jujutsucraft.procedures.AuthenticMutualLoveProcedure;
import net.mcreator.jujutsucraft.procedures.DomainActiveProcedure;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Host;

/** The Mixins into the love procedures and into the third mod's ability scan. */
class ScanAndLoveMixinsTest {
    /**
     * Builds one entry with skill and cooldown as doubles, a shikigami id that is empty when there
     * is none, and shikigami_hp 49.6; the summon in the registry test shows Health 50.
     */
    private static CompoundTag entry(double skill, double cooldown, String shikigami) {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("skill", skill);
        tag.m_128347_("cooldown_ticks", cooldown);
        tag.m_128359_("shikigami_name", shikigami);
        tag.m_128347_("shikigami_hp", 49.6);
        return tag;
    }

    /**
     * The index chooses which entry the love procedure uses: with index 0 the first entry runs as
     * a domain, and with index 1 the second summons its shikigami.
     */
    private static void register(ServerPlayer player, int index, CompoundTag... entries) {
        ListTag list = new ListTag();
        list.addAll(List.of(entries));
        YutaTechniqueRegistry.LISTS.put(player.m_20148_(), list);
        YutaTechniqueRegistry.DOMAIN_INDEX.put(player.m_20148_(), index);
    }

    private static void unregister(ServerPlayer player) {
        YutaTechniqueRegistry.LISTS.remove(player.m_20148_());
        YutaTechniqueRegistry.DOMAIN_INDEX.remove(player.m_20148_());
    }

    /**
     * Keeps the server's performed commands that are summons, in the order they ran.
     */
    private static List<Commands.Performed> summons(Host host) {
        return host.server.m_129892_().performed.stream().filter(p -> p.command().startsWith("summon ")).toList();
    }

    @Test
    void openDomainSpawnsSwordsAndGravestonesWhenCnt1Reaches34() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        // Radius 10 with centre x 100; z is left at 0, and NameRanged 0.5 is copied onto each
        // spawn.
        vars(player).PlayerDomainRadius = 10;
        CompoundTag data = player.getPersistentData();
        data.m_128347_("x_pos_doma", 100);
        data.m_128347_("y_pos_doma", 64);
        data.m_128347_("NameRanged", 0.5);
        // Without open_domain a run at cnt1 33 spawns nothing; the player is the only entity.
        data.m_128347_("cnt1", 33);
        AuthenticMutualLoveProcedure.execute(host.level, 0, 0, 0, player);
        assertEquals(1, host.level.entities.size());
        data.m_128379_("open_domain", true);
        data.m_128347_("cnt1", 33);
        // With open_domain, two runs step cnt1 from 33 to 35, spawning as it reaches 34.
        AuthenticMutualLoveProcedure.execute(host.level, 0, 0, 0, player);
        AuthenticMutualLoveProcedure.execute(host.level, 0, 0, 0, player);
        assertEquals(35, data.m_128459_("cnt1"));

        List<Entity> swords = host.level.entities.stream().filter(e -> e.m_6095_() == JujutsucraftModEntities.ENTITY_ITEM.get()).toList();
        List<Entity> stones = host.level.entities.stream().filter(e -> e.m_6095_() == JujutsucraftModEntities.GRAVESTONE_4.get()).toList();
        assertEquals(160, swords.size());
        assertEquals(48, stones.size());
        // subList from 1 skips the player, the first entity in the list.
        for (Entity e : host.level.entities.subList(1, host.level.entities.size())) {
            // Radius 10 tripled, less 3: swords within 0.9 × 27 of the centre, gravestones from 0.45 × 27.
            double d = Math.hypot(e.m_20185_() - 100, e.m_20189_());
            boolean sword = swords.contains(e);
            assertTrue(d <= 24.3 && (sword || d >= 12.15), "distance " + d);
            // The empty level's surface is at 0, not the centre's 64.
            assertTrue(sword ? e.m_20186_() > -0.72 && e.m_20186_() <= 0 : e.m_20186_() >= -2 && e.m_20186_() <= -1, "y " + e.m_20186_());
            assertTrue(e.m_20147_());
            assertEquals(player.m_20149_(), e.getPersistentData().m_128461_("OWNER_UUID"));
            assertEquals(0.5, e.getPersistentData().m_128459_("NameRanged_ranged"));
            if (sword) {
                // Each sword carries the Okkotsu sword item in its head slot and the domain
                // decoration flag.
                assertEquals(ForgeRegistries.ITEMS.getValue(new ResourceLocation("jujutsucraft", "sword_okkotsu_yuta")), ((LivingEntity) e).m_6844_(EquipmentSlot.HEAD).m_41720_());
                assertTrue(e.m_20088_().m_135370_(EntityItemEntity.DATA_domain_decoration));
            }
        }
    }

    @Test
    void registryTechniqueRunsDomainOrSummonsShikigami() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        vars(player).PlayerDomainRadius = 10;
        CompoundTag data = player.getPersistentData();
        // skill, COOLDOWN_TICKS and skill_domain are set here so the end of the test can show they
        // are back to these values.
        data.m_128347_("skill", 5);
        data.m_128347_("COOLDOWN_TICKS", 7);
        data.m_128347_("skill_domain", 1);
        register(player, 0, entry(1205, 300, ""), entry(1500, 175, "jujutsucraft:rika"));
        int runs = AuthenticMutualLoveActiveProcedure.runs;
        int domains = DomainActiveProcedure.runs.size();
        try {
            // Index 0 picks the entry with skill 1205 and cooldown 300 and no shikigami, so
            // DomainActiveProcedure records {1205, 300, 12}.
            AuthenticMutualLoveActiveProcedure.execute(host.level, 0, 0, 0, player);
            assertArrayEquals(new double[] {1205, 300, 12}, DomainActiveProcedure.runs.get(domains));

            // Index 1 picks the rika entry; with 120 ticks of domain left and a gravestone 5
            // blocks out as a target, it summons instead of running a domain.
            YutaTechniqueRegistry.DOMAIN_INDEX.put(player.m_20148_(), 1);
            player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 120, 0, false, false));
            spawn(host, JujutsucraftModEntities.GRAVESTONE_4.get(), 5, 0, 0);
            AuthenticMutualLoveActiveProcedure.execute(host.level, 0, 0, 0, player);
        } finally {
            unregister(player);
        }
        // Neither call increments AuthenticMutualLoveActiveProcedure.runs, and only the first adds
        // a DomainActiveProcedure run.
        assertEquals(runs, AuthenticMutualLoveActiveProcedure.runs);
        assertEquals(domains + 1, DomainActiveProcedure.runs.size());
        // Cooldown 175: interval 120, one shikigami, on a ring 4 inside the domain edge.
        assertEquals(1, summons(host).size());
        assertTrue(summons(host).get(0).command().startsWith("summon jujutsucraft:rika ~ ~ ~ {Health:50f,Attributes:[{Name:generic.max_health,Base:50}],Rotation:["));
        Vec3 at = summons(host).get(0).source().m_81371_();
        assertTrue(Math.abs(Math.hypot(at.f_82479_, at.f_82481_) - 6) < 0.75, "at " + at);
        assertEquals(5, data.m_128459_("skill"));
        assertEquals(7, data.m_128459_("COOLDOWN_TICKS"));
        assertEquals(1, data.m_128459_("skill_domain"));
    }

    @Test
    void summonWaitsForIntervalAndRetriesWithoutTarget() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        vars(player).PlayerDomainRadius = 10;
        register(player, 0, entry(1500, 175, "jujutsucraft:rika"));
        // At 15 blocks the gravestone is outside the radius-10 domain, so the first run finds no
        // target.
        LivingEntity target = spawn(host, JujutsucraftModEntities.GRAVESTONE_4.get(), 15, 0, 0);
        try {
            player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 120, 0, false, false));
            // At 120 ticks left the interval is met, but with no target nothing is summoned and
            // StartDomainAttack is left set for a retry.
            AuthenticMutualLoveActiveProcedure.execute(host.level, 0, 0, 0, player);
            assertEquals(0, summons(host).size());
            assertTrue(player.getPersistentData().m_128471_("StartDomainAttack"));

            // Off the interval, but the retry flag is set and a target is now in range.
            player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 121, 0, false, false));
            target.m_6034_(5, 0, 0);
            AuthenticMutualLoveActiveProcedure.execute(host.level, 0, 0, 0, player);
            assertEquals(1, summons(host).size());
            assertFalse(player.getPersistentData().m_128471_("StartDomainAttack"));

            // The flag is now cleared and 121 is off the interval, so a further run summons
            // nothing.
            AuthenticMutualLoveActiveProcedure.execute(host.level, 0, 0, 0, player);
            assertEquals(1, summons(host).size());
        } finally {
            unregister(player);
        }
    }

    @Test
    void loveFallsBackToOriginalUnlessEntryUsable() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        // One entry: skill 515, cooldown 0, no shikigami.
        register(player, 0, entry(515, 0, ""));
        int runs = AuthenticMutualLoveActiveProcedure.runs;
        int domains = DomainActiveProcedure.runs.size();
        try {
            // Not a domain skill: nothing runs, the original neither.
            AuthenticMutualLoveActiveProcedure.execute(host.level, 0, 0, 0, player);
            assertEquals(runs, AuthenticMutualLoveActiveProcedure.runs);
            // With Failed set the call increments runs.
            player.getPersistentData().m_128379_("Failed", true);
            AuthenticMutualLoveActiveProcedure.execute(host.level, 0, 0, 0, player);
            player.getPersistentData().m_128379_("Failed", false);
            // Index 1 is past the end of the one-entry list, so the call increments runs.
            YutaTechniqueRegistry.DOMAIN_INDEX.put(player.m_20148_(), 1);
            AuthenticMutualLoveActiveProcedure.execute(host.level, 0, 0, 0, player);
            // A null entity also increments runs.
            AuthenticMutualLoveActiveProcedure.execute(host.level, 0, 0, 0, null);
        } finally {
            unregister(player);
        }
        // Three calls increment runs (Failed, out-of-range index, null entity), and none of the
        // four adds a DomainActiveProcedure run.
        assertEquals(runs + 3, AuthenticMutualLoveActiveProcedure.runs);
        assertEquals(domains, DomainActiveProcedure.runs.size());
    }

    @Test
    void abilityScanFindsEachSlotOnceAndRestoresPlayer() {
        Host host = new Host();
        ServerPlayer player = host.join("P");
        JujutsucraftModVariables.PlayerVariables v = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        v.PlayerCurseTechnique = 3;
        v.PlayerSelectCurseTechnique = 4;
        v.PlayerSelectCurseTechniqueName = "mine";
        v.PlayerSelectCurseTechniqueCost = 40;
        vars(player).PlayerDomainRadius = 15;

        // The scan asks for technique 7 while the player holds technique 3 with slot 4 selected.
        List<ScannedAbility> found = AbilityScanHandler.permissiveScan(player, 7);
        // 10 to 19: the main procedure moves the selector on, so they are not abilities of their own.
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 20, 21), found.stream().map(ScannedAbility::select).toList());
        assertTrue(found.stream().allMatch(a -> a.ct() == 7));
        // Slot 0 has cost 0 with the first flag set, extra slot 6 has cost 100, and slot 21 has
        // cost 210 with the second flag set.
        assertEquals(new ScannedAbility(7, 0, "technique 7 slot 0", 0, true, false, false), found.get(0));
        assertEquals(new ScannedAbility(7, 6, "technique 7 extra slot 6", 100, false, false, false), found.get(6));
        assertEquals(new ScannedAbility(7, 21, "technique 7 slot 21", 210, false, true, false), found.get(11));

        // After the scan, the server and client copies both hold the technique, slot, name, cost
        // and flags set before it, and the domain radius is 15 on both sides.
        JujutsucraftModVariables.PlayerVariables client = host.localPlayer().getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        for (JujutsucraftModVariables.PlayerVariables copy : List.of(v, client)) {
            assertEquals(3, copy.PlayerCurseTechnique);
            assertEquals(4, copy.PlayerSelectCurseTechnique);
            assertEquals("mine", copy.PlayerSelectCurseTechniqueName);
            assertEquals(List.of(40.0, false, false), List.of(copy.PlayerSelectCurseTechniqueCost, copy.PhysicalAttack, copy.PassiveTechnique));
            assertFalse(copy.noChangeTechnique);
        }
        assertEquals(15, vars(player).PlayerDomainRadius);
        assertEquals(15, vars(host.localPlayer()).PlayerDomainRadius);
    }
}
