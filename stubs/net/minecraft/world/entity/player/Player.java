// Stand-in for the game's Player: a player entity that can be shown messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A player. */
public abstract class Player extends LivingEntity {

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    /** Shows a message to this player, in chat or (overlay) above the hotbar. */
    public abstract void displayClientMessage(Component message, boolean overlay);
}
