/*
 * Checks through the Forge event bus that switching the doJujutsuEntitySpawn gamerule off stops
 * the first three types in TYPES from spawning by themselves and leaves the fourth alone. Each
 * test builds a fresh Host level and may turn the rule off. It then posts a PotentialSpawns event
 * that lists all four types, or a FinalizeSpawn event for one mob, and reads back what the
 * registered handlers left.
 */
package me.pelvanor.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import me.pelvanor.domain.init.DomainModGameRules;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.LevelEvent;
import standin.Host;

/** Gamerule doJujutsuEntitySpawn and the three spawn tags (test resources tag one type each). */
class SpawnRuleTest {
    /**
     * Order matters: the tests index into this list, and the last entry is the one type the rule
     * must never touch.
     */
    private static final List<EntityType<?>> TYPES = List.of(JujutsucraftModEntities.ENTITY_MALEVOLENT_SHRINE.get(),
            JujutsucraftModEntities.ENTITY_MALEVOLENT_SHRINE_2.get(), JujutsucraftModEntities.ENTITY_ITEM.get(), JujutsucraftModEntities.GRAVESTONE_4.get());

    private static List<EntityType<?>> potentialSpawns(Host host) {
        LevelEvent.PotentialSpawns event = new LevelEvent.PotentialSpawns(host.level, TYPES.stream().map(t -> new MobSpawnSettings.SpawnerData(t, 10, 1, 2)).toList());
        MinecraftForge.EVENT_BUS.post(event);
        // The list is read after posting, so any entry a handler removed is missing; with the rule
        // off, the four-type list shrinks to just GRAVESTONE_4.
        return event.getSpawnerDataList().stream().<EntityType<?>>map(d -> d.f_48404_).toList();
    }

    private static boolean cancelled(Host host, EntityType<?> type, MobSpawnType spawnType) {
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn((Mob) type.m_20615_(host.level), host.level, spawnType);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isSpawnCancelled();
    }

    private static Host ruleOff() {
        Host host = new Host();
        host.level.m_46469_().m_46170_(DomainModGameRules.DO_JUJUTSU_ENTITY_SPAWN).m_46246_(false, null);
        return host;
    }

    @Test
    void ruleOffRemovesEveryTaggedTypeAndCancelsItsNaturalSpawn() {
        Host host = ruleOff();
        assertEquals(List.of(TYPES.get(3)), potentialSpawns(host));
        assertEquals(List.of(true, true, true, false), TYPES.stream().map(t -> cancelled(host, t, MobSpawnType.NATURAL)).toList());
    }

    @Test
    void ruleOnChangesNothing() {
        Host host = new Host();
        // A fresh Host keeps the rule at its default, so the list must come back in full and in
        // the same order.
        assertEquals(TYPES, potentialSpawns(host));
        assertEquals(List.of(false, false, false, false), TYPES.stream().map(t -> cancelled(host, t, MobSpawnType.NATURAL)).toList());
    }

    @Test
    void allowedSpawnTypesStillSpawnWithRuleOff() {
        Host host = ruleOff();
        // Every other MobSpawnType, NATURAL for example, must be cancelled for the first type; the
        // failure message names the spawn type that broke.
        Set<MobSpawnType> allowed = Set.of(MobSpawnType.SPAWN_EGG, MobSpawnType.COMMAND, MobSpawnType.BUCKET, MobSpawnType.DISPENSER, MobSpawnType.MOB_SUMMONED);
        for (MobSpawnType spawnType : MobSpawnType.values())
            assertEquals(!allowed.contains(spawnType), cancelled(host, TYPES.get(0), spawnType), spawnType.name());
    }
}
