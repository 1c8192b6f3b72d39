// Stand-in for NeoForge's LivingConversionEvent: a living entity turns into another type.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

/** A conversion of one living entity into another. */
public abstract class LivingConversionEvent extends LivingEvent {

    protected LivingConversionEvent(LivingEntity entity) {
        super(entity);
    }

    /** Before the conversion; cancelling it stops the conversion. */
    public static class Pre extends LivingConversionEvent implements ICancellableEvent {

        private final EntityType<? extends LivingEntity> outcome;

        public Pre(LivingEntity entity, EntityType<? extends LivingEntity> outcome) {
            super(entity);
            this.outcome = outcome;
        }

        public EntityType<? extends LivingEntity> getOutcome() {
            return outcome;
        }
    }
}
