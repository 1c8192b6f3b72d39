/*
 * Strips an Enderman's block-taking and block-placing AI goals when it joins a server-side level,
 * based on two separate ability toggles in the mob ability config. onEntityJoin keeps only
 * Endermen, checks each toggle, and passes the Enderman's goal selector to a helper that finds
 * goals by runtime class simple name and removes them. The check runs only at join time, so
 * Endermen already in a level keep their goals until they join again.
 */
package com.solrarex.enforcement;

import com.solrarex.data.MobAbilityConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.EnderMan;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Removes the Enderman's block-pickup / block-place AI goals when its
 * {@code canPickUpBlocks} / {@code canPlaceBlocks} ability is turned off.
 *
 * <p>Goals are matched by simple class name; if the name stops matching, removal is a
 * silent no-op.</p>
 */
public final class EndermanBlockGoalListener {

    /**
     * Compared against getClass().getSimpleName(), so only the bare class name must match, never
     * its package or enclosing class.
     */
    private static final String TAKE_BLOCK_GOAL_CLASS = "EndermanTakeBlockGoal";
    private static final String LEAVE_BLOCK_GOAL_CLASS = "EndermanLeaveBlockGoal";

    private EndermanBlockGoalListener() {
    }

    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Only the server-side copy of the entity has its goals changed.
        if (event.getLevel().isClientSide()) {
            return;
        }
        Entity entity = event.getEntity();
        // Both the type check and the pattern match must pass, and the pattern binds the EnderMan
        // so its goalSelector field can be reached.
        if (entity.getType() != EntityType.ENDERMAN || !(entity instanceof EnderMan enderman)) {
            return;
        }

        // Each toggle is read on its own, so disabling only one of them removes only the matching
        // goal.
        if (!MobAbilityConfig.isEnabled(EntityType.ENDERMAN, "canPickUpBlocks")) {
            removeGoalByClassName(enderman.goalSelector, TAKE_BLOCK_GOAL_CLASS);
        }
        if (!MobAbilityConfig.isEnabled(EntityType.ENDERMAN, "canPlaceBlocks")) {
            removeGoalByClassName(enderman.goalSelector, LEAVE_BLOCK_GOAL_CLASS);
        }
    }

    /**
     * Removes every goal whose runtime class simple name equals the given name; with zero matches
     * the selector is left unchanged.
     */
    private static void removeGoalByClassName(GoalSelector selector, String simpleClassName) {
        List<Goal> toRemove = new ArrayList<>();
        for (WrappedGoal wrapped : selector.getAvailableGoals()) {
            Goal goal = wrapped.getGoal();
            if (goal.getClass().getSimpleName().equals(simpleClassName)) {
                toRemove.add(goal);
            }
        }
        // Matches are gathered first and removed in a second pass, so goals are never removed from
        // the selector's collection while it is being iterated.
        for (Goal goal : toRemove) {
            selector.removeGoal(goal);
        }
    }
}
