// Stand-in for Forge's LevelEvent and its PotentialSpawns event.
package net.minecraftforge.event.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.eventbus.api.Event;

public class LevelEvent extends Event {
    private final LevelAccessor level;

    public LevelEvent(LevelAccessor level) {
        this.level = level;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    /**
     * There is no mob category, position or addSpawnerData here, and the event cannot be canceled,
     * unlike Forge's PotentialSpawns.
     */
    public static class PotentialSpawns extends LevelEvent {
        private final List<MobSpawnSettings.SpawnerData> list;

        public PotentialSpawns(LevelAccessor level, List<MobSpawnSettings.SpawnerData> spawns) {
            super(level);
            this.list = new ArrayList<>(spawns);
        }

        public List<MobSpawnSettings.SpawnerData> getSpawnerDataList() {
            return Collections.unmodifiableList(list);
        }

        public boolean removeSpawnerData(MobSpawnSettings.SpawnerData data) {
            return list.remove(data);
        }
    }
}
