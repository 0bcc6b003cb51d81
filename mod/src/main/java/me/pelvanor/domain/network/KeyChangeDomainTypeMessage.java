/*
 * Sends a key event from client to server as two ints, type and pressedms. On the server, handler
 * queues pressAction for the sender. When type is 0, pressAction passes the sender and its current
 * x, y and z to KeyChangeDomainTypeAnXiaAnJianShiProcedure. pressedms is carried but never read,
 * and any other type does nothing.
 */
package me.pelvanor.domain.network;

import java.util.function.Supplier;

import me.pelvanor.domain.DomainMod;
import me.pelvanor.domain.procedures.KeyChangeDomainTypeAnXiaAnJianShiProcedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class KeyChangeDomainTypeMessage {
	/**
	 * Written and read in the order type, then pressedms.
	 */
	int type, pressedms;

	public KeyChangeDomainTypeMessage(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	public KeyChangeDomainTypeMessage(FriendlyByteBuf buffer) {
		this.type = buffer.readInt();
		this.pressedms = buffer.readInt();
	}

	public static void buffer(KeyChangeDomainTypeMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	public static void handler(KeyChangeDomainTypeMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> pressAction(context.getSender(), message.type, message.pressedms));
		context.setPacketHandled(true);
	}

	public static void pressAction(Player entity, int type, int pressedms) {
		// The position is read from the sender before the type check, at the moment the queued
		// work runs.
		double x = entity.m_20185_();
		double y = entity.m_20186_();
		double z = entity.m_20189_();
		// Only type 0 is handled; for example, type 1 returns without calling anything.
		if (type == 0) {
			KeyChangeDomainTypeAnXiaAnJianShiProcedure.execute(entity, x, y, z);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		DomainMod.addNetworkMessage(KeyChangeDomainTypeMessage.class, KeyChangeDomainTypeMessage::buffer, KeyChangeDomainTypeMessage::new, KeyChangeDomainTypeMessage::handler);
	}
}
