/*
 * Triples the player domain radius while the domain-expansion effect tick procedure runs for an
 * entity whose persistent data has open_domain set, then writes the old value back when the
 * procedure returns. The head hook pushes either the backed-up radius or a -1.0 marker onto a
 * per-thread stack. The return hook pops one entry, so a nested call pops its own entry before the
 * outer call pops its own.
 */
package me.pelvanor.domain.mixins;

import java.util.ArrayDeque;
import java.util.Deque;

import me.pelvanor.domain.network.DomainModVariables;

import net.mcreator.jujutsucraft.procedures.DomainExpansionOnEffectActiveTickProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DomainExpansionOnEffectActiveTickProcedure.class, remap = false)
public class DomainEffectTickMixin {
    /**
     * 线程安全的半径缓冲区（处理嵌套调用）
     */
    private static final ThreadLocal<Deque<Double>> RADIUS_STACK = 
            ThreadLocal.withInitial(ArrayDeque::new);

    /**
     * 方法进入时：提前调整半径（×3）
     */
    @Inject(
            method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD")
    )
    private static void onExecuteHead(
            LevelAccessor world,
            double x,
            double y,
            double z,
            Entity entity,
            CallbackInfo ci
    ) {
        // 1. 校验开启条件（仅在开放领域时修改）
        if (entity == null || !entity.getPersistentData().m_128471_("open_domain")) {
            // A marker is pushed even when nothing changes so that the pop on return still finds
            // this call's entry. The return hook treats any negative value as "leave the radius
            // untouched".
            RADIUS_STACK.get().push(-1.0); // 标记无需恢复
            return;
        }

        // 2. 获取玩家变量并备份原始半径
        DomainModVariables.PlayerVariables playerVars = entity.getCapability(
                DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null
        ).orElse(new DomainModVariables.PlayerVariables());

        try {
            // 获取当前实际半径
            double originalRadius = playerVars.getPlayerDomainRadius(entity);
            // The radius is backed up before it is overwritten. For example, a radius of 10 is
            // pushed here, the capability holds 30 while the procedure body runs, and 10 is
            // written back on return.
            RADIUS_STACK.get().push(originalRadius); // 备份原始半径

            // 3. 计算提前调整后的半径（原始半径 ×3）
            final double boostedRadius = originalRadius * 3.0;

            // 4. 安全调整半径
            entity.getCapability(
                    DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null
            ).ifPresent((capability) -> {
                // The write goes to the entity's live capability, not the orElse fallback used for
                // reading, so the procedure sees the boosted value.
                capability.PlayerDomainRadius = boostedRadius; // 赋予调整后的半径
                // 同步玩家变量
                capability.syncPlayerVariables(entity);
            });

        } catch (Exception e) {
            // 异常时标记无需恢复（避免恢复错误值）
            RADIUS_STACK.get().push(-1.0);
        }
    }

    /**
     * 方法正常返回时：恢复原始半径
     */
    @Inject(
            method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("RETURN")
    )
    private static void onExecuteReturn(
            LevelAccessor world,
            double x,
            double y,
            double z,
            Entity entity,
            CallbackInfo ci
    ) {
        // The stack is popped on each return so that this call consumes exactly the entry its head
        // hook pushed.
        Deque<Double> stack = RADIUS_STACK.get();
        if (stack.isEmpty()) return; // 异常情况，无备份数据

        double originalRadius = stack.pop();
        if (originalRadius < 0) return; // 未修改过，无需恢复

        try {
            // 恢复原始半径
            entity.getCapability(
                    DomainModVariables.PLAYER_VARIABLES_CAPABILITY, null
            ).ifPresent((capability) -> {
                capability.PlayerDomainRadius = originalRadius; // 恢复原值
                // 恢复后同步玩家变量
                capability.syncPlayerVariables(entity);
            });
        } catch (Exception ignored) {
            // 恢复失败不影响后续逻辑，仅忽略异常
        }
    }
}
