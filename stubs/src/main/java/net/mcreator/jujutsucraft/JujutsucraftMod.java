// Stand-in for the host mod's main class: the host loads it before this mod; it registers its registers on the MOD
// bus and its player variables on the FORGE bus.
package net.mcreator.jujutsucraft;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.mcreator.jujutsucraft.init.JujutsucraftModSounds;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class JujutsucraftMod {
    public JujutsucraftMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        JujutsucraftModSounds.REGISTRY.register(bus);
        JujutsucraftModMobEffects.REGISTRY.register(bus);
        JujutsucraftModEntities.REGISTRY.register(bus);
        JujutsucraftModItems.REGISTRY.register(bus);
        JujutsucraftModParticleTypes.REGISTRY.register(bus);
        MinecraftForge.EVENT_BUS.register(JujutsucraftModVariables.class);
    }
}
