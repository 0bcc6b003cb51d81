// Stand-in for Forge's MobEffectEvent and its Remove event (cancelable).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.EventBus;

public class MobEffectEvent extends LivingEvent {
    private final MobEffect effect;

    /**
     * This holds the effect, not an effect instance as Forge's MobEffectEvent does, so there is no
     * getEffectInstance.
     */
    public MobEffectEvent(LivingEntity entity, MobEffect effect) {
        super(entity);
        this.effect = effect;
    }

    public MobEffect getEffect() {
        return effect;
    }

    public static class Remove extends MobEffectEvent implements EventBus.Cancelable {
        private boolean canceled;

        public Remove(LivingEntity entity, MobEffect effect) {
            super(entity, effect);
        }

        public void setCanceled(boolean canceled) {
            this.canceled = canceled;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
