// Stand-in for the game's ConnectionProtocol: the phases of a connection.
package net.minecraft.network;

/** Connection phases. */
public enum ConnectionProtocol {
    /**
     * The game also has handshaking, status and login.
     */
    CONFIGURATION,
    PLAY
}
