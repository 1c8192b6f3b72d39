/*
 * Wire form of one mob type's loot rules inside the loot sync packet, decoded into a new record.
 */
package com.solrarex.network;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/** Wire form of one mob type's loot config — its replace flag plus its entries. */
public record MobLootSnapshot(ResourceLocation entityType, boolean replace, List<LootEntryRow> entries) {

    /**
     * Writes the type id, then the replace flag, then a length-prefixed row list. Reordering these
     * pairs changes the wire layout both sides must share.
     */
    public static final StreamCodec<ByteBuf, MobLootSnapshot> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, MobLootSnapshot::entityType,
            ByteBufCodecs.BOOL, MobLootSnapshot::replace,
            ByteBufCodecs.collection(ArrayList::new, LootEntryRow.STREAM_CODEC), MobLootSnapshot::entries,
            MobLootSnapshot::new);
}
