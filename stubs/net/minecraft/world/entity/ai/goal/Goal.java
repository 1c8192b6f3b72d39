// Stand-in for the game's Goal: one piece of a mob's AI.
package net.minecraft.world.entity.ai.goal;

/** An AI goal. */
public abstract class Goal {
}
