// Stand-in for the game's Mob: a living entity driven by AI goals; the plain mobs of the stand-in are Mobs.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

/** A mob with its goal selector. */
public class Mob extends LivingEntity {

    public final GoalSelector goalSelector = new GoalSelector();

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {
    }
}
