/*
 * Carries a button press from the domain-type selection screen to the server as four ints: button
 * index, then x, y, z. handler queues handleButtonAction on the main thread for the sending
 * player. The dispatch maps 0, 1 and 2 to ChangeDomainType1, 2 and 3 Procedure. Other indices do
 * nothing, and the coordinates travel without being read.
 */
package me.pelvanor.domain.network;

import java.util.function.Supplier;

import me.pelvanor.domain.DomainMod;
import me.pelvanor.domain.procedures.ChangeDomainType1Procedure;
import me.pelvanor.domain.procedures.ChangeDomainType2Procedure;
import me.pelvanor.domain.procedures.ChangeDomainType3Procedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DomainTypeSelectButtonMessage {
	private final int buttonID, x, y, z;

	/**
	 * Reads in the same order buffer writes: buttonID, x, y, z.
	 */
	public DomainTypeSelectButtonMessage(FriendlyByteBuf buffer) {
		this.buttonID = buffer.readInt();
		this.x = buffer.readInt();
		this.y = buffer.readInt();
		this.z = buffer.readInt();
	}

	public DomainTypeSelectButtonMessage(int buttonID, int x, int y, int z) {
		this.buttonID = buttonID;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static void buffer(DomainTypeSelectButtonMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.buttonID);
		buffer.writeInt(message.x);
		buffer.writeInt(message.y);
		buffer.writeInt(message.z);
	}

	public static void handler(DomainTypeSelectButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The sender and the message fields are captured in the lambda, so the procedure runs
		// later on the main thread.
		context.enqueueWork(() -> handleButtonAction(context.getSender(), message.buttonID, message.x, message.y, message.z));
		context.setPacketHandled(true);
	}

	/**
	 * Separate ifs rather than else-if, but the tested values are distinct, so at most one
	 * procedure runs. For example, buttonID 1 runs only ChangeDomainType2Procedure.
	 */
	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		if (buttonID == 0) {
			ChangeDomainType1Procedure.execute(entity);
		}
		if (buttonID == 1) {
			ChangeDomainType2Procedure.execute(entity);
		}
		if (buttonID == 2) {
			ChangeDomainType3Procedure.execute(entity);
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		DomainMod.addNetworkMessage(DomainTypeSelectButtonMessage.class, DomainTypeSelectButtonMessage::buffer, DomainTypeSelectButtonMessage::new, DomainTypeSelectButtonMessage::handler);
	}
}
