/*
 * Sends a key event to the server as two ints, type and pressedms, and runs one of two procedures
 * for the sender on the main thread. Type 0 runs KeyRecoverUnstableAnXiaAnJianShiProcedure, which
 * sets the sender's persistent PRESS_RE flag to true. Type 1 runs
 * KeyRecoverUnstableSongKaiAnJianShiProcedure. pressedms is not read and other types do nothing.
 */
package me.pelvanor.domain.network;

import java.util.function.Supplier;

import me.pelvanor.domain.DomainMod;
import me.pelvanor.domain.procedures.KeyRecoverUnstableAnXiaAnJianShiProcedure;
import me.pelvanor.domain.procedures.KeyRecoverUnstableSongKaiAnJianShiProcedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class KeyRecoverUnstableMessage {
	/**
	 * Order on the wire is type, then pressedms.
	 */
	int type, pressedms;

	public KeyRecoverUnstableMessage(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	public KeyRecoverUnstableMessage(FriendlyByteBuf buffer) {
		this.type = buffer.readInt();
		this.pressedms = buffer.readInt();
	}

	public static void buffer(KeyRecoverUnstableMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	public static void handler(KeyRecoverUnstableMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> pressAction(context.getSender(), message.type, message.pressedms));
		context.setPacketHandled(true);
	}

	public static void pressAction(Player entity, int type, int pressedms) {
		// Independent ifs over one value, so at most one procedure runs per message.
		if (type == 0) {
			KeyRecoverUnstableAnXiaAnJianShiProcedure.execute(entity);
		}
		if (type == 1) {
			KeyRecoverUnstableSongKaiAnJianShiProcedure.execute(entity);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		DomainMod.addNetworkMessage(KeyRecoverUnstableMessage.class, KeyRecoverUnstableMessage::buffer, KeyRecoverUnstableMessage::new, KeyRecoverUnstableMessage::handler);
	}
}
