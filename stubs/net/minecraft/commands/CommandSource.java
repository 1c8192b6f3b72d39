// Stand-in for the game's CommandSource: whoever runs a command and reads its feedback.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Receives command feedback. */
public interface CommandSource {

    void sendSystemMessage(Component message);
}
