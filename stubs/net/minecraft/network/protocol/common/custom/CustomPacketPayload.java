// Stand-in for the game's CustomPacketPayload: a mod's packet, known by its type id.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

/** A custom packet. */
public interface CustomPacketPayload {

    Type<? extends CustomPacketPayload> type();

    /** The id a payload travels under. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
