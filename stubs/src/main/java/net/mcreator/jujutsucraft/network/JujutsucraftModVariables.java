// Stand-in for the host mod's variables: the player variables this mod reads and writes (attached to every player;
// a sync copies the server copy to the client copy of the same player), and the map variable the judgeman reads.
package net.mcreator.jujutsucraft.network;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class JujutsucraftModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
    });

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            PlayerVariables variables = new PlayerVariables();
            LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> variables);
            event.addCapability(new ResourceLocation("jujutsucraft", "player_variables"), new ICapabilityProvider() {
                @Override
                public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                    return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
                }
            });
        }
    }

    public static class PlayerVariables {
        public double PlayerCurseTechnique = 0;
        public double PlayerCurseTechnique2 = 0;
        public boolean SecondTechnique = false;
        public double PlayerSelectCurseTechnique = 0;
        public double PlayerSelectCurseTechniqueCostOrgin = 0;
        public double PlayerSelectCurseTechniqueCost = 0;
        public String PlayerSelectCurseTechniqueName = "";
        public double PlayerCursePower = 0;
        public boolean noChangeTechnique = false;
        public boolean PhysicalAttack = false;
        public boolean PassiveTechnique = false;

        public void syncPlayerVariables(Entity entity) {
            Minecraft mc = Minecraft.m_91087_();
            // The host mod sends these values to that player in a network packet; this stub
            // instead copies them straight into the local client player's copy, and only when the
            // UUIDs match.
            if (!(entity instanceof ServerPlayer) || mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(entity.m_20148_()))
                return;
            mc.f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(client -> {
                client.PlayerCurseTechnique = PlayerCurseTechnique;
                client.PlayerCurseTechnique2 = PlayerCurseTechnique2;
                client.SecondTechnique = SecondTechnique;
                client.PlayerSelectCurseTechnique = PlayerSelectCurseTechnique;
                client.PlayerSelectCurseTechniqueCostOrgin = PlayerSelectCurseTechniqueCostOrgin;
                client.PlayerSelectCurseTechniqueCost = PlayerSelectCurseTechniqueCost;
                client.PlayerSelectCurseTechniqueName = PlayerSelectCurseTechniqueName;
                client.PlayerCursePower = PlayerCursePower;
                client.noChangeTechnique = noChangeTechnique;
                client.PhysicalAttack = PhysicalAttack;
                client.PassiveTechnique = PassiveTechnique;
            });
        }
    }

    public static class MapVariables {
        private static final MapVariables INSTANCE = new MapVariables();
        public double DomainExpansionRadius = 16;

        /**
         * Ignores the world and returns one shared instance, where the host mod reads map
         * variables from the world's saved data.
         */
        public static MapVariables get(Object world) {
            return INSTANCE;
        }
    }
}
