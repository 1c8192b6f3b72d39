/*
 * Builds a per-type snapshot of the loot config on the server and sends it to the client, where
 * handle passes the list to the loot cache. fullSnapshot walks each configured type id and
 * resolves it to a loaded entity type. It then converts that type's entries into LootEntryRow
 * values, and each kept type becomes one MobLootSnapshot carrying its replace flag.
 */
package com.solrarex.network;

import com.solrarex.client.ClientMobLootCache;
import com.solrarex.data.MobAbilityCatalog;
import com.solrarex.data.MobLootConfig;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server → client full snapshot of the current loot rules, stored in
 * {@link ClientMobLootCache}.
 */
public record LootSyncPacket(List<MobLootSnapshot> mobs) implements CustomPacketPayload {

    public static final Type<LootSyncPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("solrarex", "loot_sync"));

    public static final StreamCodec<ByteBuf, LootSyncPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(ArrayList::new, MobLootSnapshot.STREAM_CODEC), LootSyncPacket::mobs,
            LootSyncPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static LootSyncPacket fullSnapshot() {
        List<MobLootSnapshot> mobs = new ArrayList<>();
        for (String typeIdString : MobLootConfig.configuredTypeIds()) {
            // parse throws on a malformed string, so each configured id must be a valid resource
            // location. Only a well-formed id naming an absent type reaches the null check.
            EntityType<?> type = MobAbilityCatalog.resolveAnyType(ResourceLocation.parse(typeIdString));
            if (type == null) continue; // type not present in this game
            // Flag and entries are read through the resolved type, the same way the drop listener
            // looks them up.
            boolean replace = MobLootConfig.isReplace(type);
            List<MobLootConfig.Entry> entries = MobLootConfig.entriesOf(type);
            // Skip types with nothing configured (replace flag off and no entries).
            if (!replace && entries.isEmpty()) continue;
            // A type with replace on and no usable rows is still sent with an empty list, so its
            // replace flag still reaches the client.
            List<LootEntryRow> rows = new ArrayList<>();
            for (MobLootConfig.Entry entry : entries) {
                // tryParse returns null instead of throwing, so a bad item id skips only that row.
                ResourceLocation itemId = ResourceLocation.tryParse(entry.item);
                if (itemId == null) continue; // malformed item id
                rows.add(new LootEntryRow(itemId, entry.minCount, entry.maxCount, entry.chance));
            }
            // The id sent is the registry key of the resolved type, not the configured string.
            mobs.add(new MobLootSnapshot(EntityType.getKey(type), replace, rows));
        }
        return new LootSyncPacket(mobs);
    }

    public static void handle(LootSyncPacket packet, IPayloadContext context) {
        // Queued onto the main thread, so the loot cache is replaced there rather than on the
        // network thread.
        context.enqueueWork(() -> ClientMobLootCache.update(packet.mobs()));
    }
}
