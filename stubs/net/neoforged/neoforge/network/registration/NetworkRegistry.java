// Stand-in for NeoForge's NetworkRegistry: the registered payload channels, and delivery through them.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.network.ConnectionProtocol;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Channels by id, for each direction. */
public final class NetworkRegistry {

    private record Channel<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
    }

    private static final Map<ResourceLocation, Channel<?>> TO_CLIENT = new HashMap<>();
    private static final Map<ResourceLocation, Channel<?>> TO_SERVER = new HashMap<>();

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void register(boolean toClient, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        (toClient ? TO_CLIENT : TO_SERVER).put(type.id(), new Channel<>(codec, handler));
    }

    /** Both ends register the same payloads here, so a channel is open once either direction has it. */
    public static boolean hasChannel(Connection connection, ConnectionProtocol protocol, ResourceLocation id) {
        // NeoForge checks the channels negotiated for that connection; this stub ignores the
        // connection beyond null.
        return connection != null && protocol == ConnectionProtocol.PLAY
                && (TO_CLIENT.containsKey(id) || TO_SERVER.containsKey(id));
    }

    /** Encodes the payload, decodes it on the other side and hands it to that side's handler. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(boolean toClient, T payload, Player receiverSide) {
        Channel<T> channel = (Channel<T>) (toClient ? TO_CLIENT : TO_SERVER).get(payload.type().id());
        if (channel == null) {
            throw new IllegalStateException("No channel for payload " + payload.type().id());
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        channel.codec().encode(buffer, payload);
        T received = channel.codec().decode(buffer);
        if (buffer.isReadable()) {
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
        }
        channel.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                return receiverSide;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // NeoForge queues the task for the main thread and completes the future later;
                // here it runs at once, and any exception it throws reaches the sender.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
