// Stand-in for NeoForge's EntityMobGriefingEvent: asks whether an entity may change blocks.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Whether an entity may grief; starts from the mobGriefing game rule (on). */
public class EntityMobGriefingEvent extends EntityEvent {

    private final Level level;
    /**
     * Always starts true in this stub; NeoForge's event reads the level's mobGriefing rule.
     */
    private boolean canGrief = true;

    public EntityMobGriefingEvent(Level level, Entity entity) {
        super(entity);
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public boolean canGrief() {
        return canGrief;
    }

    public void setCanGrief(boolean canGrief) {
        this.canGrief = canGrief;
    }
}
