/*
 * Runs when the domain block lookup procedure returns and overwrites the domain_inside and
 * domain_floor block ids in the entity's persistent data for domain number 2 only. Every other
 * number leaves the procedure's own values in place. Because this runs at RETURN, these writes
 * replace whatever the procedure stored.
 */
package me.pelvanor.domain.mixins;

import net.mcreator.jujutsucraft.procedures.GetDomainBlockProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GetDomainBlockProcedure.class, remap = false, priority = 100)
public class GetDomainBlockProcedureMixin {
    @Inject(
            method = "execute(Lnet/minecraft/world/entity/Entity;)V",
            at = @At("RETURN")
    )
    private static void overrideDomainBlocks(Entity entity, CallbackInfo ci) {
        if (entity == null) return;

        CompoundTag data = entity.getPersistentData();
        // select takes precedence only when positive. For example, select 0 with skill_domain 2
        // gives 2, and select 5 gives 5 whatever skill_domain holds. The int cast in the switch
        // turns 2.7 into 2.
        double domainNum = data.m_128459_("select") > 0 ? data.m_128459_("select") : data.m_128459_("skill_domain");

        String inside = null;
        String floor = null;

        switch ((int) domainNum) {
            case 2:
                // 无量空处
                inside = "domain:unlimited_void_block";
                floor = "domain:unlimited_void_block";
                break;
            default:
                return;
        }

        // 只在有修改时才覆盖，避免不必要的写入
        if (inside != null) data.m_128359_("domain_inside", inside);
        if (floor != null) data.m_128359_("domain_floor", floor);
    }
}
