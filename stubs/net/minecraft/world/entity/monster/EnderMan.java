// Stand-in for the game's EnderMan: a mob whose goals take and leave blocks.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

/** The enderman, with its two block goals. */
public class EnderMan extends Mob {

    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(10, new EndermanLeaveBlockGoal());
        goalSelector.addGoal(11, new EndermanTakeBlockGoal());
    }

    /** Puts a carried block down. */
    static class EndermanLeaveBlockGoal extends Goal {
    }

    /** Picks a block up. */
    static class EndermanTakeBlockGoal extends Goal {
    }
}
