// Stand-in for the game's ServerGamePacketListenerImpl: the server's end of a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

/** Ties a connection to its player. */
public class ServerGamePacketListenerImpl {

    public final ServerPlayer player;
    private final Connection connection;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        this.connection = connection;
        this.player = player;
        player.connection = this;
        connection.setListener(this);
    }

    public Connection getConnection() {
        return connection;
    }
}
