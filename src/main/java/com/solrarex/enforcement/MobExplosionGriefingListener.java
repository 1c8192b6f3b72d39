package com.solrarex.enforcement;

import com.solrarex.data.MobAbilityConfig;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.event.level.ExplosionEvent;

/**
 * Clears {@link ExplosionEvent.Detonate#getAffectedBlocks()} for any explosion whose attributed
 * source type has its block-breaking ability disabled, so the listed blocks are never destroyed
 * while the explosion itself still detonates. Affected entities are left untouched.
 */
public final class MobExplosionGriefingListener {

    private MobExplosionGriefingListener() {
    }

    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        // Explosions with no direct source entity, such as block-caused ones, are never filtered.
        Entity source = event.getExplosion().getDirectSourceEntity();
        if (source == null) {
            return;
        }
        EntityType<?> type = GriefingAbilityResolver.resolveAttributedType(source);
        String abilityKey = GriefingAbilityResolver.abilityKeyFor(type);
        if (!MobAbilityConfig.isEnabled(type, abilityKey)) {
            // Only the block list is emptied; damage and knockback still apply.
            event.getAffectedBlocks().clear();
        }
    }
}
