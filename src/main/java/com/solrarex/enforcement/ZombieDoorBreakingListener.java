package com.solrarex.enforcement;

import com.solrarex.data.MobAbilityConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Takes the door-breaking ability from a zombie that joins the level while the zombie's
 * {@code canBreakDoors} ability is turned off.
 *
 * <p>The body only runs on the server side.</p>
 */
public final class ZombieDoorBreakingListener {

    private ZombieDoorBreakingListener() {
    }

    /**
     * Runs once per join, so only zombies that join after the change lose the ability.
     */
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        Entity entity = event.getEntity();
        // Zombie subclasses such as husks are their own types with their own abilities.
        if (entity.getType() != EntityType.ZOMBIE || !(entity instanceof Zombie zombie)) {
            return;
        }
        if (!MobAbilityConfig.isEnabled(EntityType.ZOMBIE, "canBreakDoors")) {
            // Only ever turns the ability off; re-enabling it in the config leaves zombies already
            // in the level without it.
            zombie.setCanBreakDoors(false);
        }
    }
}
