// Stand-in for the game's CommandSourceStack: who runs a command, at which permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** The source of one command. */
public class CommandSourceStack {

    private final CommandSource source;
    private final int permissionLevel;
    private final ServerPlayer player;

    public CommandSourceStack(CommandSource source, int permissionLevel, ServerPlayer player) {
        this.source = source;
        this.permissionLevel = permissionLevel;
        this.player = player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** The player running the command, or null for the console. */
    public ServerPlayer getPlayer() {
        return player;
    }

    /** Feedback to the source; broadcast also writes it to the server log. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        source.sendSystemMessage(text);
        // Unlike the game, other operators are not told; only player commands are logged.
        if (broadcastToAdmins && player != null) {
            org.slf4j.LoggerFactory.getLogger(CommandSourceStack.class).info("[{}]", text.getString());
        }
    }

    public void sendFailure(Component message) {
        source.sendSystemMessage(message);
    }
}
