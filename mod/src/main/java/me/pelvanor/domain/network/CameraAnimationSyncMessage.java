/*
 * Carries a request to play a camera animation, made of an int animation index and a target player
 * UUID. The FriendlyByteBuf constructor and buffer form a pair that must read and write the same
 * fields in the same order, int then UUID. handler acts only when the receiving side is not the
 * server: it maps the index to an animation and passes it, with the UUID, to
 * CameraAnimationManager.play. registerMessage hands the encoder, decoder and handler to
 * DomainMod.addNetworkMessage during common setup.
 */
package me.pelvanor.domain.network;

import java.util.UUID;
import java.util.function.Supplier;

import me.pelvanor.domain.DomainMod;
import me.pelvanor.domain.animation.camera.CameraAnimationManager;
import me.pelvanor.domain.animation.camera.CameraAnimations;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

/**
 * Subscribed on the mod bus so that registerMessage runs when FMLCommonSetupEvent fires.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CameraAnimationSyncMessage {
    private final int animationIndex;
    private final UUID targetPlayerUUID;

    public CameraAnimationSyncMessage(int animationIndex, UUID targetPlayerUUID) {
        this.animationIndex = animationIndex;
        this.targetPlayerUUID = targetPlayerUUID;
    }

    /**
     * Decoding constructor; it must mirror buffer, or the index and UUID bytes would be misread.
     */
    public CameraAnimationSyncMessage(FriendlyByteBuf buffer) {
        this.animationIndex = buffer.readInt();
        this.targetPlayerUUID = buffer.m_130259_();
    }

    public static void buffer(CameraAnimationSyncMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.animationIndex);
        buffer.m_130077_(message.targetPlayerUUID);
    }

    public static void handler(CameraAnimationSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // setPacketHandled below runs right after queuing, on both sides, even when the queued
        // work does nothing.
        context.enqueueWork(() -> {
            if (!context.getDirection().getReceptionSide().isServer()) {
                // 获取对应的动画
                CameraAnimations.CameraAnimation animation;
                // Only index 0 is mapped, to FIRST_PAGE, which is the index
                // KeyFastDomainExpansionAnXiaAnJianShiProcedure sends; any other index leaves
                // animation null, so the message is dropped silently.
                switch (message.animationIndex) {
                    case 0: animation = CameraAnimations.FIRST_PAGE; break;
                    default: animation = null;
                }
                
                if (animation != null) {
                    CameraAnimationManager.play(animation, message.targetPlayerUUID);
                }
            }
        });
        context.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        DomainMod.addNetworkMessage(
            CameraAnimationSyncMessage.class,
            CameraAnimationSyncMessage::buffer,
            CameraAnimationSyncMessage::new,
            CameraAnimationSyncMessage::handler
        );
    }
}
