// Stand-in for the game's Zombie: a mob that may break doors (as on hard difficulty).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A zombie. */
public class Zombie extends Mob {

    /**
     * True from the start; the game's zombie starts false.
     */
    private boolean canBreakDoors = true;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public boolean canBreakDoors() {
        return canBreakDoors;
    }

    public void setCanBreakDoors(boolean canBreakDoors) {
        this.canBreakDoors = canBreakDoors;
    }
}
