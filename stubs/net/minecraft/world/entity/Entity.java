// Stand-in for the game's Entity: a thing of some type, placed in a level.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/** An entity: its type, level and position. */
public abstract class Entity {

    private final EntityType<?> type;
    private final Level level;
    private final RandomSource random = RandomSource.create();
    private double x;
    private double y;
    private double z;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public RandomSource getRandom() {
        return random;
    }
}
