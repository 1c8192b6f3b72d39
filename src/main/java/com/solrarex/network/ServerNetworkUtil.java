package com.solrarex.network;

import net.minecraft.network.ConnectionProtocol;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Server-side-only network helpers, kept out of client-safe packet classes. */
public final class ServerNetworkUtil {

    private ServerNetworkUtil() {
    }

    /**
     * Whether the player's connection has the given payload's channel for the PLAY protocol,
     * i.e. whether that client can receive packets of this type.
     */
    public static boolean hasClientChannel(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        // Check this before sending, so packets of this type only go to clients that registered
        // the channel.
        return NetworkRegistry.hasChannel(player.connection.getConnection(), ConnectionProtocol.PLAY, type.id());
    }
}
