// Stand-in for the game's LocalPlayer: the client's player; the chat it is shown is kept for the host.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** The player at the keyboard. */
public class LocalPlayer extends Player {

    public final ClientPacketListener connection;
    /** Chat lines shown and not yet read by the host. */
    public final List<Component> chat = new ArrayList<>();

    public LocalPlayer(ClientLevel level, ClientPacketListener connection) {
        super(level);
        this.connection = connection;
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        // Unlike the game, overlay messages also land in chat.
        chat.add(message);
    }
}
