// Stand-in for the game's ServerPlayer: a player on the server, with a permission level.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/** A connected player. */
public class ServerPlayer extends Player implements CommandSource {

    public ServerGamePacketListenerImpl connection;
    private final int permissionLevel;

    public ServerPlayer(ServerLevel level, int permissionLevel) {
        super(level);
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissionLevel, this);
    }

    /** Server and client share this process, so a system message reaches the local player's chat. */
    @Override
    public void sendSystemMessage(Component message) {
        Minecraft client = Minecraft.getInstance();
        if (client != null && client.player != null) {
            client.player.displayClientMessage(message, false);
        }
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        // Ignores overlay and always goes to chat, where the game uses the action bar.
        sendSystemMessage(message);
    }
}
