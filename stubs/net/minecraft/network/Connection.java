// Stand-in for the game's Connection: an in-memory link from the local client to its player on the server.
package net.minecraft.network;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** A connection between a client and the server, both in this process. */
public class Connection {

    private ServerGamePacketListenerImpl packetListener;

    /** The server's end, which knows the player this connection belongs to. */
    public ServerGamePacketListenerImpl getPacketListener() {
        return packetListener;
    }

    public void setListener(ServerGamePacketListenerImpl packetListener) {
        this.packetListener = packetListener;
    }
}
