// Stand-in for Forge's SimpleChannel, delivering in process: each message is encoded with its registered encoder,
// decoded and handed to its handler on the other side. To the server, the sender is the server copy of the client's
// player; towards a client, only the client of this process receives, for its own player.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();
    /** Every message delivered, in order, on either side. */
    public final List<Object> delivered = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        codecs.put(messageType, new Codec<>(index, encoder, decoder, handler));
    }

    public Iterable<Class<?>> messageTypes() {
        return codecs.keySet();
    }

    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, mc.m_91092_().getPlayer(mc.f_91074_.m_20148_())));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer player = target.player;
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_()))
            deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        if (codec == null)
            throw new IllegalStateException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        codec.encoder().accept(message, buffer);
        M decoded = codec.decoder().apply(buffer);
        delivered.add(decoded);
        codec.handler().accept(decoded, () -> context);
    }
}
