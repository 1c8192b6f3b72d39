// Stand-in for NeoForge's PacketDistributor: sends payloads between the server and the local client.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Sends payloads. */
public final class PacketDistributor {

    private PacketDistributor() {
    }

    /** The player's client is the one client of this process. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Ignores the player and delivers at once to the local client; NeoForge sends on that
        // player's connection.
        NetworkRegistry.deliver(true, payload, Minecraft.getInstance().player);
        for (CustomPacketPayload next : payloads) {
            NetworkRegistry.deliver(true, next, Minecraft.getInstance().player);
        }
    }

    /** Reaches the server as sent by the player this client's connection belongs to. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = Minecraft.getInstance().getConnection().getConnection().getPacketListener().player;
        NetworkRegistry.deliver(false, payload, sender);
        for (CustomPacketPayload next : payloads) {
            NetworkRegistry.deliver(false, next, sender);
        }
    }
}
