/*
 * Keeps five per-player values, three domain flags plus a radius and a brain-damage number, as a
 * Forge capability on each Player entity, and copies them to that player's client over the mod
 * channel. Setup registers the capability type and the sync message on the mod bus. The attach
 * handler on the game bus gives every player its own provider and PlayerVariables object. Server
 * code changes the fields and then calls syncPlayerVariables. The client handler copies the
 * received values into the local player's capability.
 */
package me.pelvanor.domain.network;

import java.util.function.Supplier;

import me.pelvanor.domain.DomainMod;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DomainModVariables {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Registered in common setup, so it draws its ID from the counter shared with the other
		// message classes. The ID depends on the order in which these setup handlers run.
		DomainMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		event.register(PlayerVariables.class);
	}

	/**
	 * Handle resolved from the token's type. getCapability compares requests against this object
	 * by identity.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	/**
	 * No bus is named, so this nested class listens on the Forge game bus, where entity capability
	 * attachment fires.
	 */
	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilityProvider {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Only players receive the provider; other entities never carry these variables.
			if (event.getObject() instanceof Player)
				event.addCapability(new ResourceLocation("domain", "player_variables"), new PlayerVariablesProvider());
		}

		/**
		 * One PlayerVariables per provider, and so per player entity. The LazyOptional always
		 * yields this same object, so edits made through one lookup are seen by later lookups.
		 */
		private final PlayerVariables playerVariables = new PlayerVariables();
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// side is ignored; any other capability gets an empty optional.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}
	}

	public static class PlayerVariables {
		/**
		 * Defaults for a fresh player and for the fallback objects built when the capability is
		 * missing: every flag false, radius 22, brain damage 0.
		 */
		public boolean FlagOpenDomain = false;
		public boolean FlagNormalDomain = false;
		public boolean FlagIncompleteDomain = false;
		public double PlayerDomainRadius = 22;
		public double PlayerBrainDamage = 0;

		/**
		 * Sends only for a ServerPlayer, and only to that player; for other entities this does
		 * nothing. The message holds this object itself, not a copy.
		 */
		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayer serverPlayer)
				DomainMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(this));
		}

		/**
		 * entity is not read; the stored radius is returned as is.
		 */
		public double getPlayerDomainRadius(Entity entity) {
			return PlayerDomainRadius;
		}
	}

	public static class PlayerVariablesSyncMessage {
		private final PlayerVariables data;

		/**
		 * Reads in the order buffer writes: three booleans, then radius, then brain damage.
		 * Reordering either side shifts every later field.
		 */
		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			this.data = new PlayerVariables();
			this.data.FlagOpenDomain = buffer.readBoolean();
			this.data.FlagNormalDomain = buffer.readBoolean();
			this.data.FlagIncompleteDomain = buffer.readBoolean();
			this.data.PlayerDomainRadius = buffer.readDouble();
			this.data.PlayerBrainDamage = buffer.readDouble();
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.data.FlagOpenDomain);
			buffer.writeBoolean(message.data.FlagNormalDomain);
			buffer.writeBoolean(message.data.FlagIncompleteDomain);
			buffer.writeDouble(message.data.PlayerDomainRadius);
			buffer.writeDouble(message.data.PlayerBrainDamage);
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// Queued so the copy runs on the main thread, not the network thread.
			context.enqueueWork(() -> {
				// Acts only when received on the client; a copy arriving on the server is ignored.
				if (!context.getDirection().getReceptionSide().isServer()) {
					// If the capability is absent, the values go into a new PlayerVariables that
					// nothing else references.
					PlayerVariables variables = Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
					variables.FlagOpenDomain = message.data.FlagOpenDomain;
					variables.FlagNormalDomain = message.data.FlagNormalDomain;
					variables.FlagIncompleteDomain = message.data.FlagIncompleteDomain;
					variables.PlayerDomainRadius = message.data.PlayerDomainRadius;
					variables.PlayerBrainDamage = message.data.PlayerBrainDamage;
				}
			});
			// Marked handled immediately, before the queued work has run.
			context.setPacketHandled(true);
		}
	}
}
