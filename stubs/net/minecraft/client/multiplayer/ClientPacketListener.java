// Stand-in for the game's ClientPacketListener: the client end of the connection.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;

/** Holds the client's connection. */
public class ClientPacketListener {

    private final Connection connection;

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }
}
