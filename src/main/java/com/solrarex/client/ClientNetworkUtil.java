package com.solrarex.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.ConnectionProtocol;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Client-side-only network helpers, the counterpart of ServerNetworkUtil. */
public final class ClientNetworkUtil {

    private ClientNetworkUtil() {
    }

    /**
     * Whether the server has the given payload's channel for the PLAY protocol; if not, the local
     * player is told in chat, so an edit that cannot be sent does not fail silently.
     */
    public static boolean canSendToServerOrWarn(ResourceLocation payloadId) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientPacketListener connection = minecraft.getConnection();
        // With no connection there is no server to send to, so this falls through to false.
        if (connection != null
                && NetworkRegistry.hasChannel(connection.getConnection(), ConnectionProtocol.PLAY, payloadId)) {
            return true;
        }
        // Without a local player the warning is skipped, but false is still returned.
        if (minecraft.player != null) {
            minecraft.player.displayClientMessage(
                    Component.translatable("chat.solrarex.server_missing_channel", payloadId.toString()), false);
        }
        return false;
    }
}
