// Stand-in for Minecraft 1.20.1's MobSpawnSettings (its SpawnerData only).
package net.minecraft.world.level.biome;

import net.minecraft.world.entity.EntityType;

public class MobSpawnSettings {
    public static class SpawnerData {
        public final EntityType<?> f_48404_;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.f_48404_ = type;
        }
    }
}
