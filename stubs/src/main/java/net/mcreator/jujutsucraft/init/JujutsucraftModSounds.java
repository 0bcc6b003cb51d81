// Stand-in for the host mod's sound registrations: the sounds this mod plays by id.
package net.mcreator.jujutsucraft.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class JujutsucraftModSounds {
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "jujutsucraft");

    static {
        for (String name : new String[] {"crush", "wind_chime", "slow_motion_end", "piano_horror"})
            REGISTRY.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("jujutsucraft", name)));
    }
}
