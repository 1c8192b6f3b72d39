// Stand-in for the game's WrappedGoal: a goal with its priority.
package net.minecraft.world.entity.ai.goal;

/** A goal as the selector holds it. */
public class WrappedGoal {

    private final int priority;
    private final Goal goal;

    /**
     * No equals by goal here, unlike the game, so duplicate goals are kept.
     */
    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public int getPriority() {
        return priority;
    }

    public Goal getGoal() {
        return goal;
    }
}
