/*
 * Sends the server's known entity type ids to the client in one payload. fullSnapshot takes the
 * list from the entity type registry, and handle stores what arrives in the client type-list
 * cache.
 */
package com.solrarex.network;

import com.solrarex.client.ClientMobTypeListCache;
import com.solrarex.data.EntityTypeRegistry;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server → client snapshot of the entity type ids known to the server, stored in
 * {@link ClientMobTypeListCache}.
 */
public record MobTypeListSyncPacket(List<ResourceLocation> types) implements CustomPacketPayload {

    /**
     * Identifies this payload's channel, and type() returns it for every instance.
     */
    public static final Type<MobTypeListSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("solrarex", "mob_type_list_sync"));

    /**
     * Each id is written with the resource location codec after a size prefix, and decoding always
     * yields an ArrayList.
     */
    public static final StreamCodec<ByteBuf, MobTypeListSyncPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(ArrayList::new, ResourceLocation.STREAM_CODEC), MobTypeListSyncPacket::types,
            MobTypeListSyncPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static MobTypeListSyncPacket fullSnapshot() {
        return new MobTypeListSyncPacket(EntityTypeRegistry.allTypeIds());
    }

    public static void handle(MobTypeListSyncPacket packet, IPayloadContext context) {
        // Run through enqueueWork, so the cache update happens on the main thread, not the network
        // thread.
        context.enqueueWork(() -> ClientMobTypeListCache.update(packet.types()));
    }
}
