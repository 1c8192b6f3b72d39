package com.solrarex.enforcement;

import com.solrarex.data.MobAbilityConfig;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.neoforge.event.entity.living.LivingConversionEvent;

/**
 * Cancels a villager's conversion into a zombie villager, via
 * {@link LivingConversionEvent.Pre}, when the zombie's {@code canInfectVillagers}
 * ability is disabled.
 *
 * <p>The body only runs on the server side.</p>
 */
public final class ZombieVillagerInfectionListener {

    private ZombieVillagerInfectionListener() {
    }

    public static void onLivingConversionPre(LivingConversionEvent.Pre event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }
        // Only villagers turning into zombie villagers are affected; other conversions pass
        // through.
        if (!(event.getEntity() instanceof Villager)) {
            return;
        }
        if (event.getOutcome() != EntityType.ZOMBIE_VILLAGER) {
            return;
        }
        // The check reads the ZOMBIE type's ability, whatever entity caused the infection.
        if (!MobAbilityConfig.isEnabled(EntityType.ZOMBIE, "canInfectVillagers")) {
            event.setCanceled(true);
        }
    }
}
