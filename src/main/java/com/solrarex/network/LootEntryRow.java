package com.solrarex.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/** Wire form of one loot entry — an item identified by registry id plus its
 *  [min, max] count range and drop chance. */
public record LootEntryRow(ResourceLocation item, int minCount, int maxCount, float chance) {

    /**
     * Counts use VAR_INT, so small counts take fewer bytes; negatives still encode but take the
     * full width.
     */
    public static final StreamCodec<ByteBuf, LootEntryRow> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, LootEntryRow::item,
            ByteBufCodecs.VAR_INT, LootEntryRow::minCount,
            ByteBufCodecs.VAR_INT, LootEntryRow::maxCount,
            ByteBufCodecs.FLOAT, LootEntryRow::chance,
            LootEntryRow::new);
}
