/*
 * Flattens the server's two-level override map (type id to ability key to flag) into a list of
 * AbilityState rows and sends the list as one payload. On receipt, the whole list is handed to the
 * client ability cache. fullSnapshot builds the list on the server, and handle runs on the
 * receiving side.
 */
package com.solrarex.network;

import com.solrarex.client.ClientMobAbilityCache;
import com.solrarex.data.MobAbilityConfig;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server → client full snapshot of the ability overrides, addressed by registry id + ability key
 * so the client can apply it without resolving the entity types.
 */
public record AbilitySyncPacket(List<AbilityState> abilities) implements CustomPacketPayload {

    /**
     * Identifies this payload's channel, and type() returns it for every instance.
     */
    public static final Type<AbilitySyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("solrarex", "ability_sync"));

    /**
     * Written as a length-prefixed collection of AbilityState entries and always decoded into an
     * ArrayList.
     */
    public static final StreamCodec<ByteBuf, AbilitySyncPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(ArrayList::new, AbilityState.STREAM_CODEC), AbilitySyncPacket::abilities,
            AbilitySyncPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static AbilitySyncPacket fullSnapshot() {
        List<AbilityState> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Boolean>> typeEntry : MobAbilityConfig.allOverrides().entrySet()) {
            // parse throws on a malformed id, so every type key in the overrides map must be a
            // valid resource location.
            ResourceLocation typeId = ResourceLocation.parse(typeEntry.getKey());
            for (Map.Entry<String, Boolean> abilityEntry : typeEntry.getValue().entrySet()) {
                list.add(new AbilityState(typeId, abilityEntry.getKey(), abilityEntry.getValue()));
            }
        }
        return new AbilitySyncPacket(list);
    }

    public static void handle(AbilitySyncPacket packet, IPayloadContext context) {
        // Queued onto the main thread, so the cache is updated there rather than on the network
        // thread that received the packet.
        context.enqueueWork(() -> ClientMobAbilityCache.update(packet.abilities()));
    }
}
