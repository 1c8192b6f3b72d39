/*
 * Wire form of one type, ability and flag triple, sent in bulk by the ability sync packet.
 */
package com.solrarex.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/** Wire form of one cell of the type × ability overrides map. */
public record AbilityState(ResourceLocation entityType, String ability, boolean enabled) {

    /**
     * Writes the type id, then the ability key as UTF-8, then the flag, and reads them back in
     * that same order.
     */
    public static final StreamCodec<ByteBuf, AbilityState> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, AbilityState::entityType,
            ByteBufCodecs.STRING_UTF8, AbilityState::ability,
            ByteBufCodecs.BOOL, AbilityState::enabled,
            AbilityState::new);
}
