/*
 * Carries the server's dimension id list to the client in one payload. fullSnapshot reads the ids
 * from the dimension registry, the codec writes them as a list of resource locations, and handle
 * stores the received list in the client cache.
 */
package com.solrarex.network;

import com.solrarex.client.ClientDimensionListCache;
import com.solrarex.data.DimensionRegistry;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server → client snapshot of the dimension ids known to the server, stored in
 * {@link ClientDimensionListCache}.
 */
public record DimensionListSyncPacket(List<ResourceLocation> dimensions) implements CustomPacketPayload {

    /**
     * Identifies this payload's channel, and type() returns it for every instance.
     */
    public static final Type<DimensionListSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("solrarex", "dimension_list_sync"));

    /**
     * A size prefix is followed by each id. Decoding always yields an ArrayList.
     */
    public static final StreamCodec<ByteBuf, DimensionListSyncPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(ArrayList::new, ResourceLocation.STREAM_CODEC), DimensionListSyncPacket::dimensions,
            DimensionListSyncPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static DimensionListSyncPacket fullSnapshot() {
        return new DimensionListSyncPacket(DimensionRegistry.allDimensionIds());
    }

    public static void handle(DimensionListSyncPacket packet, IPayloadContext context) {
        // Queued onto the main thread, so the cache is written there rather than on the network
        // thread.
        context.enqueueWork(() -> ClientDimensionListCache.update(packet.dimensions()));
    }
}
