package com.solrarex.enforcement;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;

/**
 * Shared lookup of which mob type a block-breaking source is attributed to and which
 * ability key governs it. Types without a specific key fall back to
 * {@code griefingAllowed}.
 */
final class GriefingAbilityResolver {

    private GriefingAbilityResolver() {
    }

    /**
     * Returns the direct source's type if it has a specific ability key; otherwise, for a
     * projectile, its owner's type if that has one (e.g. a Ghast's fireball); otherwise the
     * direct source's type.
     */
    static EntityType<?> resolveAttributedType(Entity directSource) {
        EntityType<?> directType = directSource.getType();
        // A type with its own key wins even when it is the direct source, e.g. a creeper that
        // explodes.
        if (specificAbilityKeyFor(directType) != null) {
            return directType;
        }
        // Projectiles without an owner fall through to their own type, which then uses the generic
        // key.
        if (directSource instanceof Projectile projectile && projectile.getOwner() != null) {
            EntityType<?> ownerType = projectile.getOwner().getType();
            if (specificAbilityKeyFor(ownerType) != null) {
                return ownerType;
            }
        }
        return directType;
    }

    static String abilityKeyFor(EntityType<?> type) {
        String specific = specificAbilityKeyFor(type);
        // Every type without a specific key, including unlisted ones, is governed by
        // griefingAllowed.
        return specific != null ? specific : "griefingAllowed";
    }

    private static String specificAbilityKeyFor(EntityType<?> type) {
        // Creeper and Wither share one key, so a single toggle controls both.
        if (type == EntityType.CREEPER) return "explosionBreaksBlocks";
        if (type == EntityType.GHAST) return "fireballBreaksBlocks";
        if (type == EntityType.WITHER) return "explosionBreaksBlocks";
        if (type == EntityType.RAVAGER) return "attackBreaksBlocks";
        if (type == EntityType.SILVERFISH) return "canInfestBlocks";
        if (type == EntityType.VILLAGER) return "canHarvestCrops";
        return null;
    }
}
