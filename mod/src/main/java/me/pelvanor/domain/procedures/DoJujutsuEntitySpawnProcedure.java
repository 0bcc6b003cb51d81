/*
 * Blocks tagged entity types from spawning when the doJujutsuEntitySpawn rule is false. Two Forge
 * listeners use the same checks. One removes tagged entries from a level's candidate spawn list.
 * The other cancels a tagged mob at finalize time unless its spawn type is on an allowed list.
 * When the rule is true, both listeners return at once.
 */
package me.pelvanor.domain.procedures;

import java.util.List;
import java.util.Set;

import me.pelvanor.domain.init.DomainModGameRules;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "domain", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DoJujutsuEntitySpawnProcedure {

    private static final TagKey<EntityType<?>> JUJUTSU_ENTITY =
            TagKey.m_203882_(
                    Registries.f_256939_,
                    new ResourceLocation("domain", "jujutsu_entity_spawn")
            );

    private static final TagKey<EntityType<?>> JJSK_ENTITY =
            TagKey.m_203882_(
                    Registries.f_256939_,
                    new ResourceLocation("domain", "jjsk_entity_spawn")
            );

    private static final TagKey<EntityType<?>> JJSV_ENTITY =
            TagKey.m_203882_(
                    Registries.f_256939_,
                    new ResourceLocation("domain", "jjsv_entity_spawn")
            );

    @SubscribeEvent
    public static void onPotentialSpawns(LevelEvent.PotentialSpawns event) {
        if (!isSpawnBlockingEnabled(event.getLevel())) return;

        // Matches are gathered into a separate list first, so entries are not removed while the
        // spawner list is still being streamed.
        List<MobSpawnSettings.SpawnerData> disabledMobs =
                event.getSpawnerDataList().stream()
                        .filter(data -> isJujutsuEntity(data.f_48404_))
                        .toList();

        disabledMobs.forEach(event::removeSpawnerData);
    }

    /**
     * These spawn sources still pass while blocking is on, so eggs, commands, buckets, dispensers
     * and summoning mobs can create tagged entities.
     */
    private static final Set<MobSpawnType> ALLOWED_SPAWN_TYPES = Set.of(
            MobSpawnType.SPAWN_EGG,      // 生成蛋
            MobSpawnType.COMMAND,        // 命令生成
            MobSpawnType.BUCKET,         // 桶操作
            MobSpawnType.DISPENSER,      // 发射器
            MobSpawnType.MOB_SUMMONED    // 实体召唤
    );

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!isSpawnBlockingEnabled(event.getLevel())) return;

        // For example, a tagged type with spawn type NATURAL is not in the allowed set and is
        // cancelled, while the same type from COMMAND is kept.
        if (isJujutsuEntity(event.getEntity().m_6095_()) && !isAllowedSpawnType(event.getSpawnType())) {
            event.setSpawnCancelled(true);
        }
    }

    // 游戏规则 doJujutsuEntitySpawn 为 false 时启用拦截
    private static boolean isSpawnBlockingEnabled(LevelAccessor level) {
        // The rule is looked up on every event rather than cached, so a change applies to the next
        // spawn attempt.
        return !level.m_6106_().m_5470_()
                .m_46207_(DomainModGameRules.DO_JUJUTSU_ENTITY_SPAWN);
    }

    private static boolean isJujutsuEntity(EntityType<?> type) {
        // A type in any one of the three tags counts, and a type in several tags is handled the
        // same way.
        return  (type.m_204039_(JUJUTSU_ENTITY) ||
                type.m_204039_(JJSK_ENTITY) ||
                type.m_204039_(JJSV_ENTITY));
    }

    private static boolean isAllowedSpawnType(MobSpawnType spawnType) {
        return ALLOWED_SPAWN_TYPES.contains(spawnType);
    }
}
