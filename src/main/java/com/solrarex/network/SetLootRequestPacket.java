/*
 * Lets a permitted player set the loot list for one entity type. The client sends the entity id, a
 * replace flag and rows of loot. The server resolves the type, cleans the rows with sanitize and
 * hands them to MobLootConfig. It then sends the sender a full loot snapshot if that client can
 * receive it.
 */
package com.solrarex.network;

import com.solrarex.data.MobAbilityCatalog;
import com.solrarex.data.MobLootConfig;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SetLootRequestPacket(
        ResourceLocation entityType,
        boolean replace,
        List<LootEntryRow> entries) implements CustomPacketPayload {

    /**
     * Upper bound on rows kept from one request; rows past the 32nd are dropped without notice.
     */
    private static final int MAX_ENTRIES = 32;

    public static final CustomPacketPayload.Type<SetLootRequestPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("solrarex", "set_loot_request"));

    public static final StreamCodec<ByteBuf, SetLootRequestPacket> CODEC =
            StreamCodec.composite(
                    ResourceLocation.STREAM_CODEC, SetLootRequestPacket::entityType,
                    ByteBufCodecs.BOOL, SetLootRequestPacket::replace,
                    ByteBufCodecs.collection(ArrayList::new, LootEntryRow.STREAM_CODEC),
                    SetLootRequestPacket::entries,
                    SetLootRequestPacket::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetLootRequestPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            if (!player.hasPermissions(4)) return;
            // Any resolvable entity type is accepted here, with no ability-style validation; null
            // ends the request with no change.
            EntityType<?> type = MobAbilityCatalog.resolveAnyType(packet.entityType());
            if (type == null) return;
            MobLootConfig.set(type, packet.replace(), sanitize(packet.entries()));
            if (ServerNetworkUtil.hasClientChannel(player, LootSyncPacket.TYPE)) {
                PacketDistributor.sendToPlayer(player, LootSyncPacket.fullSnapshot());
            }
        });
    }

    /**
     * Turns wire rows into config entries in their incoming order. It swaps reversed counts, keeps
     * counts at zero or above, clamps chance into 0 to 1 and stores the item as its id string.
     */
    private static List<MobLootConfig.Entry> sanitize(List<LootEntryRow> raw) {
        List<MobLootConfig.Entry> result = new ArrayList<>();
        for (LootEntryRow row : raw) {
            if (result.size() >= MAX_ENTRIES) break;
            // Example: min 5 and max 2 give min 2 and max 5. Min -3 and max -1 give min 0 and max
            // 0, because max is raised to at least min.
            int min = Math.max(0, Math.min(row.minCount(), row.maxCount()));
            int max = Math.max(min, Math.max(row.minCount(), row.maxCount()));
            float chance = Math.max(0.0f, Math.min(1.0f, row.chance()));
            result.add(new MobLootConfig.Entry(row.item().toString(), min, max, chance));
        }
        return result;
    }
}
