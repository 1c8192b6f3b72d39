/*
 * Mirrors the server's whole spawn restriction config to a client. fullSnapshot walks every
 * configured type id, turns each stored Restriction into a SpawnRestrictionState and bundles them.
 * On arrival, handle passes the list to ClientSpawnRestrictionCache on the client's main thread.
 */
package com.solrarex.network;

import com.solrarex.client.ClientSpawnRestrictionCache;
import com.solrarex.data.MobAbilityCatalog;
import com.solrarex.data.MobSpawnRestrictionConfig;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SpawnRestrictionSyncPacket(List<SpawnRestrictionState> mobs) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SpawnRestrictionSyncPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("solrarex", "spawn_restriction_sync"));

    public static final StreamCodec<ByteBuf, SpawnRestrictionSyncPacket> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.collection(ArrayList::new, SpawnRestrictionState.STREAM_CODEC), SpawnRestrictionSyncPacket::mobs,
                    SpawnRestrictionSyncPacket::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Rebuilt from MobSpawnRestrictionConfig on each call, so it reflects the config as it stands
     * after the latest set.
     */
    public static SpawnRestrictionSyncPacket fullSnapshot() {
        List<SpawnRestrictionState> mobs = new ArrayList<>();
        for (String typeIdString : MobSpawnRestrictionConfig.configuredTypeIds()) {
            EntityType<?> type = MobAbilityCatalog.resolveAnyType(ResourceLocation.parse(typeIdString));
            // Ids whose type does not resolve are left out of the snapshot instead of failing the
            // whole packet.
            if (type == null) continue;
            MobSpawnRestrictionConfig.Restriction restriction = MobSpawnRestrictionConfig.get(type);

            List<ResourceLocation> dimensions = new ArrayList<>();
            for (String dim : restriction.dimensions) {
                // tryParse returns null for a malformed string, so such dimension and biome
                // entries are dropped rather than sent.
                ResourceLocation id = ResourceLocation.tryParse(dim);
                if (id != null) dimensions.add(id);
            }

            List<ResourceLocation> biomes = new ArrayList<>();
            for (String biome : restriction.biomes) {
                ResourceLocation id = ResourceLocation.tryParse(biome);
                if (id != null) biomes.add(id);
            }

            mobs.add(new SpawnRestrictionState(
                    EntityType.getKey(type),
                    dimensions,
                    biomes,
                    restriction.minLight,
                    restriction.maxLight));
        }
        return new SpawnRestrictionSyncPacket(mobs);
    }

    public static void handle(SpawnRestrictionSyncPacket packet, IPayloadContext context) {
        // Deferred with enqueueWork so the cache update runs on the main client thread with the
        // decoded list.
        context.enqueueWork(() -> ClientSpawnRestrictionCache.update(packet.mobs()));
    }
}
