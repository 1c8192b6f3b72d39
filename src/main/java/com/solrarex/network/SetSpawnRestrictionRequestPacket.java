/*
 * Applies a client's spawn restriction for one entity type on the server: allowed dimensions,
 * allowed biomes and a light range. Once the sender passes the permission check and the type
 * resolves, handle copies the lists into a fresh Restriction. It orders the light bounds and
 * clamps them into 0 to 15, stores the result with MobSpawnRestrictionConfig.set and sends back a
 * full restriction snapshot.
 */
package com.solrarex.network;

import com.solrarex.data.MobAbilityCatalog;
import com.solrarex.data.MobSpawnRestrictionConfig;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SetSpawnRestrictionRequestPacket(
        ResourceLocation entityType,
        List<ResourceLocation> dimensions,
        List<ResourceLocation> biomes,
        int minLight,
        int maxLight) implements CustomPacketPayload {

    /**
     * Per-list cap: dimensions and biomes each keep at most their first 256 ids.
     */
    private static final int MAX_ENTRIES = 256;

    public static final CustomPacketPayload.Type<SetSpawnRestrictionRequestPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("solrarex", "set_spawn_restriction_request"));

    public static final StreamCodec<ByteBuf, SetSpawnRestrictionRequestPacket> CODEC =
            StreamCodec.composite(
                    ResourceLocation.STREAM_CODEC, SetSpawnRestrictionRequestPacket::entityType,
                    ByteBufCodecs.collection(ArrayList::new, ResourceLocation.STREAM_CODEC), SetSpawnRestrictionRequestPacket::dimensions,
                    ByteBufCodecs.collection(ArrayList::new, ResourceLocation.STREAM_CODEC), SetSpawnRestrictionRequestPacket::biomes,
                    ByteBufCodecs.VAR_INT, SetSpawnRestrictionRequestPacket::minLight,
                    ByteBufCodecs.VAR_INT, SetSpawnRestrictionRequestPacket::maxLight,
                    SetSpawnRestrictionRequestPacket::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetSpawnRestrictionRequestPacket packet, IPayloadContext context) {
        // The work runs on the main thread via enqueueWork. Senders that are not server players or
        // lack permission level 4, and unresolvable types, end it silently.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            if (!player.hasPermissions(4)) return;

            EntityType<?> type = MobAbilityCatalog.resolveAnyType(packet.entityType());
            if (type == null) return;

            // Built from the packet alone, so nothing from an earlier Restriction for this type
            // carries into this object.
            MobSpawnRestrictionConfig.Restriction restriction = new MobSpawnRestrictionConfig.Restriction();

            restriction.dimensions = new HashSet<>();
            int count = 0;
            for (ResourceLocation dim : packet.dimensions()) {
                // The check reads count before the increment, so indexes 0 through 255 are added
                // and the 257th id breaks out. Repeated ids fold together in the HashSet.
                if (count++ >= MAX_ENTRIES) break;
                restriction.dimensions.add(dim.toString());
            }

            restriction.biomes = new HashSet<>();
            count = 0;
            for (ResourceLocation biome : packet.biomes()) {
                if (count++ >= MAX_ENTRIES) break;
                restriction.biomes.add(biome.toString());
            }

            // Taking the min and max of the pair first accepts bounds sent in either order:
            // minLight 12 with maxLight 3 stores 3 and 12.
            int min = Math.max(0, Math.min(packet.minLight(), packet.maxLight()));
            int max = Math.min(15, Math.max(packet.minLight(), packet.maxLight()));
            // The other ends are clamped too, so bounds both above 15 or both below 0 stay in order.
            restriction.minLight = Math.min(15, min);
            // Example: -5 and -2 give min 0 and max -2 above, which this raises to 0, leaving the
            // range 0 to 0.
            restriction.maxLight = Math.max(0, max);

            MobSpawnRestrictionConfig.set(type, restriction);

            if (ServerNetworkUtil.hasClientChannel(player, SpawnRestrictionSyncPacket.TYPE)) {
                PacketDistributor.sendToPlayer(player, SpawnRestrictionSyncPacket.fullSnapshot());
            }
        });
    }
}
