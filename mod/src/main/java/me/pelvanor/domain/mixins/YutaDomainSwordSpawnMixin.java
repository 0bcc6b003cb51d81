/*
 * During the open-domain run of the mutual love procedure, spawns extra item entities carrying a
 * sword and gravestone entities near the ground, inside three times the player domain radius. The
 * head hook records whether cnt1 was in [1, 34) before the call. The return hook pops that flag
 * and also requires cnt1 to equal 34 afterwards, so spawning happens on the step that reaches 34.
 * A per-thread stack keeps nested calls paired. A missing entity type or sword item disables
 * spawning, while a missing decoration accessor only skips the decoration flag.
 */
package me.pelvanor.domain.mixins;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.DoublePredicate;

import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.procedures.AuthenticMutualLoveProcedure;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 开放领域演出中，当 cnt1 到达 34 时额外刷出
 * 160 把大剑 + 48 个墓石（#4），分布在领域半径（×3）范围内，位置贴近地表。
 */
@Mixin(value = AuthenticMutualLoveProcedure.class, remap = false)
public class YutaDomainSwordSpawnMixin {

    /**
     * These counts are spawned each time the trigger fires.
     */
    private static final int EXTRA_SWORDS = 160;
    private static final int EXTRA_GRAVESTONES = 48;

    // 记录每次调用是否需要刷出（处理嵌套调用）
    private static final ThreadLocal<Deque<Boolean>> SPAWN_FLAG = ThreadLocal.withInitial(ArrayDeque::new);

    // 反射/注册失败时为 null，此时不刷出
    private static final EntityType<?> ENTITY_ITEM_TYPE = resolveEntityType("ENTITY_ITEM");
    /**
     * Resolved reflectively once, at class initialisation. A null here makes onExecuteReturn
     * return before spawning.
     */
    private static final EntityType<?> GRAVESTONE_4_TYPE = resolveEntityType("GRAVESTONE_4");
    private static final Item SWORD_ITEM =
            ForgeRegistries.ITEMS.getValue(new ResourceLocation("jujutsucraft", "sword_okkotsu_yuta"));
    /**
     * A null value does not stop swords from spawning; it only skips setting the decoration flag.
     */
    private static final EntityDataAccessor<Boolean> DECOR_ACCESSOR = resolveDecorAccessor();

    @Inject(
            method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD")
    )
    private static void onExecuteHead(
            LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci
    ) {
        // 预记录本次调用前 cnt1 是否处于 [1, 34)，返回时再确认是否到达 34
        if (entity == null || !entity.getPersistentData().m_128471_("open_domain")) {
            SPAWN_FLAG.get().push(false);
            return;
        }
        double cnt1 = entity.getPersistentData().m_128459_("cnt1");
        // For example, cnt1 at 33 before the call and 34 after it triggers a spawn. If cnt1 is
        // already 34 before the call, the flag is false, so a later call that leaves it at 34 does
        // not spawn again.
        boolean willSpawn = cnt1 >= 1.0 && cnt1 < 34;
        SPAWN_FLAG.get().push(willSpawn);
    }

    @Inject(
            method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("RETURN")
    )
    private static void onExecuteReturn(
            LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci
    ) {
        Deque<Boolean> stack = SPAWN_FLAG.get();
        // As long as the stack is non-empty, the pop runs before the entity and cnt1 checks. This
        // keeps the stack balanced even when those checks fail.
        if (stack.isEmpty() || !stack.pop() || entity == null || entity.getPersistentData().m_128459_("cnt1") != 34) return;
        if (!(world instanceof ServerLevel level)) return;
        if (ENTITY_ITEM_TYPE == null || GRAVESTONE_4_TYPE == null || SWORD_ITEM == null) return;

        try {
            DomainModVariables.PlayerVariables variables = entity.getCapability(
                            DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null
                    )
                    .orElse(new DomainModVariables.PlayerVariables());
            double radius = variables.getPlayerDomainRadius(entity);
            // Uses the same factor of three that DomainEffectTickMixin applies. For example, a
            // radius of 10 gives 30.
            double openRadius = radius * 3.0;
            double domX = entity.getPersistentData().m_128459_("x_pos_doma");
            double domY = entity.getPersistentData().m_128459_("y_pos_doma");
            double domZ = entity.getPersistentData().m_128459_("z_pos_doma");
            double nameRanged = entity.getPersistentData().m_128459_("NameRanged");
            // This string is stored under OWNER_UUID on every entity spawned below.
            String ownerUUID = entity.m_20149_();

            spawnSwords(level, openRadius, domX, domY, domZ, nameRanged, ownerUUID);
            spawnGravestones(level, openRadius, domX, domY, domZ, nameRanged, ownerUUID);
        } catch (Exception ignored) {
        }
    }

    private static void spawnSwords(
            ServerLevel level, double openRadius, double domX, double domY, double domZ,
            double nameRanged, String ownerUUID
    ) {
        if (ENTITY_ITEM_TYPE == null) return;
        for (int i = 0; i < EXTRA_SWORDS; i++) {
            // The range of 0 to 720 degrees covers the circle twice, so directions are spread the
            // same way as with 360.
            double angle = Math.toRadians(Math.random() * 720.0);
            // Only r below 0.9 is accepted, giving a distance under 0.9 × (openRadius − 3). For
            // example, an openRadius of 30 puts swords within 24.3 blocks of the domain centre.
            double radius = randomRadius(openRadius - 3.0, r -> r < 0.9);
            double extra = (Math.random() - 0.5) * 30.0;
            double spawnX = domX + Math.sin(angle) * radius;
            double spawnZ = domZ + Math.cos(angle) * radius;
            // extra lies in [-15, 15) and doubles as the pitch. |extra × 3| is at most 45 degrees,
            // so each sword sinks between 0 and about 0.71 blocks below the surface.
            double spawnY = surfaceY(level, spawnX, spawnZ, domY) - Math.sin(Math.toRadians(Math.abs(extra * 3.0)));

            Entity entity = ENTITY_ITEM_TYPE.m_20615_(level);
            // If creation returns null, that sword is skipped instead of aborting the loop.
            if (entity == null) continue;
            entity.m_7678_(spawnX, spawnY, spawnZ, (float) (Math.random() * 360.0), (float) extra);
            entity.m_20331_(true);
            entity.getPersistentData().m_128347_("NameRanged_ranged", nameRanged);
            entity.getPersistentData().m_128359_("OWNER_UUID", ownerUUID);
            // 头盔槽放入大剑作为外观
            if (entity instanceof LivingEntity living) {
                // Only living entities have a head slot, so other entity kinds get no sword
                // visual.
                living.m_8061_(EquipmentSlot.HEAD, new ItemStack(SWORD_ITEM));
            }
            if (DECOR_ACCESSOR != null) {
                try {
                    entity.m_20088_().m_135381_(DECOR_ACCESSOR, true);
                } catch (Exception ignored) {
                    // 设置装饰标记失败时忽略
                }
            }
            // The entity is added only after its position, data and decoration are set.
            level.m_7967_(entity);
        }
    }

    private static void spawnGravestones(
            ServerLevel level, double openRadius, double domX, double domY, double domZ,
            double nameRanged, String ownerUUID
    ) {
        if (GRAVESTONE_4_TYPE == null) return;
        for (int i = 0; i < EXTRA_GRAVESTONES; i++) {
            double angle = Math.toRadians(Math.random() * 720.0);
            // Accepting r in (0.45, 0.9) places gravestones in a ring. For example, a maximum of
            // 27 gives distances between 12.15 and 24.3 blocks.
            double radius = randomRadius(openRadius - 3.0, r -> r > 0.45 && r < 0.9);
            double spawnX = domX + Math.sin(angle) * radius;
            double spawnZ = domZ + Math.cos(angle) * radius;
            // Gravestones sink 1 to 2 blocks below the surface height.
            double spawnY = surfaceY(level, spawnX, spawnZ, domY) - (Math.random() + 1.0);
            double yaw = Math.random() * 360.0;
            // The tilt is random in [-35, 35) degrees.
            double pitch = (Math.random() - 0.5) * 70.0;

            Entity entity = GRAVESTONE_4_TYPE.m_20615_(level);
            if (entity == null) continue;
            entity.m_7678_(spawnX, spawnY, spawnZ, (float) yaw, (float) pitch);
            entity.m_20331_(true);
            entity.getPersistentData().m_128347_("NameRanged_ranged", nameRanged);
            entity.getPersistentData().m_128359_("OWNER_UUID", ownerUUID);
            level.m_7967_(entity);
        }
    }

    /**
     * Uses rejection sampling with up to 32 draws. If every draw fails, it returns 0, which places
     * the entity at the centre. For the ring test, the chance of that is about 0.55^32, which is
     * tiny.
     */
    private static double randomRadius(double maxRadius, DoublePredicate accept) {
        for (int j = 0; j < 32; j++) {
            double r = Math.random();
            if (accept.test(r)) {
                return r * maxRadius;
            }
        }
        return 0.0;
    }

    /**
     * 取该坐标的地表高度（MOTION_BLOCKING_NO_LEAVES），区块未加载时返回 fallbackY
     */
    private static double surfaceY(ServerLevel level, double x, double z, double fallbackY) {
        // 使用安全方式访问区块，避免区块未加载时的崩溃
        // 先将世界坐标转换为区块坐标
        int cx = (int) Math.floor(x) >> 4;
        // The coordinate is floored before shifting so that negative coordinates land in the right
        // chunk. For example, x = -0.5 floors to -1, and -1 >> 4 gives chunk -1, whereas a plain
        // int cast would give 0.
        int cz = (int) Math.floor(z) >> 4;
        // An unloaded chunk falls back to the domain centre's Y instead of reading its heightmap.
        if (!level.m_7232_(cx, cz)) {
            // 区块未加载，返回fallbackY
            return fallbackY;
        }
        return level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
    }

    private static EntityType<?> resolveEntityType(String fieldName) {
        try {
            Class<?> entitiesClass = Class.forName("net.mcreator.jujutsucraft.init.JujutsucraftModEntities");
            Field f = entitiesClass.getDeclaredField(fieldName);
            f.setAccessible(true);
            // The static field holds an object whose public get() method returns the EntityType.
            // It is invoked reflectively, so the holder's class never has to be named.
            Object holder = f.get(null); // 通过 get() 取得 EntityType 的持有对象
            return (EntityType<?>) holder.getClass().getMethod("get").invoke(holder);
        } catch (Exception ignored) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static EntityDataAccessor<Boolean> resolveDecorAccessor() {
        try {
            Class<?> entityClass = Class.forName("net.mcreator.jujutsucraft.entity.EntityItemEntity");
            Field decorField = entityClass.getDeclaredField("DATA_domain_decoration");
            decorField.setAccessible(true);
            // The field is static, so it is read with a null instance.
            return (EntityDataAccessor<Boolean>) decorField.get(null);
        } catch (Exception ignored) {
            return null;
        }
    }
}
