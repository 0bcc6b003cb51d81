// Stand-in for Minecraft 1.20.1's LivingEntity: effects per entity (removeEffect posts MobEffectEvent.Remove, which
// can cancel it), head and body rotation, equipment.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public boolean f_20911_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return activeEffects;
    }

    /** addEffect: a new effect is added; one already running is updated by the new instance. */
    public boolean m_7292_(MobEffectInstance instance) {
        // Unlike the real addEffect, there is no canBeAffected check and no Forge Applicable or
        // Added event.
        MobEffectInstance running = activeEffects.get(instance.m_19544_());
        if (running == null) {
            activeEffects.put(instance.m_19544_(), instance);
            return true;
        }
        return running.m_19558_(instance);
    }

    public boolean m_21195_(MobEffect effect) {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect)))
            return false;
        return activeEffects.remove(effect) != null;
    }

    /** One tick of every effect; those that run out expire. */
    public void tickEffects() {
        for (Iterator<MobEffectInstance> it = activeEffects.values().iterator(); it.hasNext();) {
            if (!it.next().tick())
                it.remove();
        }
    }

    @Override
    public void m_5616_(float yHeadRot) {
        f_20885_ = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        f_20883_ = yBodyRot;
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        // Only sets the flag. The real swing also records the hand, restarts the swing timer and
        // broadcasts the animation.
        f_20911_ = true;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }
}
