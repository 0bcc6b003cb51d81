/*
 * Entry point for the mod id "domain". The constructor attaches six deferred registers (blocks,
 * block entities, items, menus, particle types and mob effects) to the mod event bus, so their
 * entries are created when registration runs. addNetworkMessage lets message classes register on
 * one shared channel, each under the next free ID. The channel accepts a peer only when that
 * peer's protocol string equals "1".
 */
package me.pelvanor.domain;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import me.pelvanor.domain.init.DomainModBlockEntities;
import me.pelvanor.domain.init.DomainModBlocks;
import me.pelvanor.domain.init.DomainModItems;
import me.pelvanor.domain.init.DomainModMenus;
import me.pelvanor.domain.init.DomainModMobEffects;
import me.pelvanor.domain.init.DomainModParticleTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("domain")
public class DomainMod {
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * The version supplier and both acceptance predicates use the same constant, so client and
	 * server connect only when their strings are equal.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("domain", "domain"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	/**
	 * Next discriminator to hand out. IDs follow the order in which addNetworkMessage is called,
	 * so both sides must register messages in the same order for an ID to mean the same class.
	 */
	private static int messageID = 0;

	public DomainMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		DomainModBlocks.REGISTER.register(bus);
		DomainModBlockEntities.REGISTER.register(bus);
		DomainModItems.REGISTRY.register(bus);
		DomainModMenus.REGISTRY.register(bus);
		DomainModParticleTypes.REGISTRY.register(bus);
		DomainModMobEffects.REGISTRY.register(bus);
	}

	/**
	 * Registers one message type under the current counter, then advances it. For example, the
	 * first call gets ID 0 and the second gets ID 1.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}
}
