package com.solrarex.enforcement;

import com.solrarex.data.MobAbilityConfig;

import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;

/**
 * Denies the mob-griefing check for an entity whose attributed type has its block-changing
 * ability turned off, using the same attribution as explosions (see
 * {@link GriefingAbilityResolver}).
 *
 * <p>The body only runs on the server side.</p>
 */
public final class MobGriefingAbilityListener {

    private MobGriefingAbilityListener() {
    }

    public static void onMobGriefing(EntityMobGriefingEvent event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }
        // Both the enabled check and the ability key use the attributed type, which is resolved
        // the same way as for explosions.
        EntityType<?> type = GriefingAbilityResolver.resolveAttributedType(event.getEntity());
        String abilityKey = GriefingAbilityResolver.abilityKeyFor(type);
        // Only ever denies; an enabled ability leaves the game rule's answer as it was.
        if (!MobAbilityConfig.isEnabled(type, abilityKey)) {
            event.setCanGrief(false);
        }
    }
}
