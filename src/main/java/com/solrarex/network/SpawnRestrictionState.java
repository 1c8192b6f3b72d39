/*
 * Holds one entity type's spawn restriction in wire form for the spawn restriction sync packet,
 * with ids as ResourceLocations rather than strings.
 */
package com.solrarex.network;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public record SpawnRestrictionState(
        ResourceLocation entityType,
        List<ResourceLocation> dimensions,
        List<ResourceLocation> biomes,
        int minLight,
        int maxLight) {

    /**
     * Writes and reads the entity id, the dimension list and the biome list, then both light
     * bounds as VarInts. Both sides must keep this order, which matches the request packet's field
     * layout.
     */
    public static final StreamCodec<ByteBuf, SpawnRestrictionState> STREAM_CODEC =
            StreamCodec.composite(
                    ResourceLocation.STREAM_CODEC, SpawnRestrictionState::entityType,
                    ByteBufCodecs.collection(ArrayList::new, ResourceLocation.STREAM_CODEC),
                    SpawnRestrictionState::dimensions,
                    ByteBufCodecs.collection(ArrayList::new, ResourceLocation.STREAM_CODEC),
                    SpawnRestrictionState::biomes,
                    ByteBufCodecs.VAR_INT, SpawnRestrictionState::minLight,
                    ByteBufCodecs.VAR_INT, SpawnRestrictionState::maxLight,
                    SpawnRestrictionState::new);
}
