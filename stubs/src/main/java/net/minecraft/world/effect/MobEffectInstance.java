// Stand-in for Minecraft 1.20.1's MobEffectInstance: an effect with a duration in ticks (-1 is infinite) and a level.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }

    public int m_19564_() {
        return amplifier;
    }

    /** update: a higher level replaces level and duration; the same level takes a longer duration. */
    public boolean m_19558_(MobEffectInstance other) {
        boolean longer = duration != -1 && (other.duration == -1 || other.duration > duration);
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        if (other.amplifier == amplifier && longer) {
            duration = other.duration;
            return true;
        }
        return false;
    }

    /** One tick of the effect: counts down unless infinite; false once it has run out. */
    public boolean tick() {
        if (duration > 0)
            duration--;
        return duration != 0;
    }
}
