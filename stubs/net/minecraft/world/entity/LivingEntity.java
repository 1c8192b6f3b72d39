// Stand-in for the game's LivingEntity: an entity that lives and dies.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A living entity. */
public abstract class LivingEntity extends Entity {

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }
}
