/*
 * Decides during spawn finalisation whether a mob may appear, checking in a fixed order: the
 * canSpawn ability, then the restriction's dimension, biome and light conditions. The first
 * failing check cancels the spawn and returns. An empty dimension or biome list skips that check,
 * and the full 0 to 15 light range skips the light check.
 */
package com.solrarex.enforcement;

import com.solrarex.data.MobAbilityConfig;
import com.solrarex.data.MobSpawnRestrictionConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

/**
 * Enforces both the {@code canSpawn} toggle and — when this type's spawn
 * restriction carries actual conditions — its dimension/biome/light conditions,
 * cancelling the spawn on {@link FinalizeSpawnEvent}.
 */
public final class MobSpawnAbilityListener {

    private MobSpawnAbilityListener() {
    }

    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        Mob entity = event.getEntity();
        if (entity.level().isClientSide()) {
            return;
        }
        EntityType<?> type = entity.getType();

        // A disabled canSpawn cancels the spawn whatever the restriction says.
        if (!MobAbilityConfig.isEnabled(type, "canSpawn")) {
            event.setSpawnCancelled(true);
            return;
        }

        MobSpawnRestrictionConfig.Restriction restriction = MobSpawnRestrictionConfig.get(type);
        if (restriction.isDefault()) {
            return; // nothing conditional to enforce
        }

        ServerLevelAccessor level = event.getLevel();
        // The event's double coordinates are floored to the containing block, e.g. (10.7, 64.0,
        // -3.2) becomes (10, 64, -4), and that one position serves both the biome and light
        // lookups.
        BlockPos pos = BlockPos.containing(event.getX(), event.getY(), event.getZ());

        if (!restriction.dimensions.isEmpty()) {
            // Compared as the full namespace:path string, so restriction entries must use that
            // same form.
            String dimensionId = level.getLevel().dimension().location().toString();
            if (!restriction.dimensions.contains(dimensionId)) {
                event.setSpawnCancelled(true);
                return;
            }
        }

        if (!restriction.biomes.isEmpty()) {
            Holder<Biome> biomeHolder = level.getBiome(pos);
            String biomeId = biomeHolder.unwrapKey()
                    .map(ResourceKey::location)
                    .map(Object::toString)
                    .orElse(null);
            // A biome holder with no registry key cannot match any entry, so the spawn is
            // cancelled.
            if (biomeId == null || !restriction.biomes.contains(biomeId)) {
                event.setSpawnCancelled(true);
                return;
            }
        }

        // Both bounds are inclusive. For example, with min 0 and max 7, a raw brightness of 9
        // cancels the spawn, while 7 lets it through.
        if (restriction.minLight > 0 || restriction.maxLight < 15) {
            int light = level.getMaxLocalRawBrightness(pos);
            if (light < restriction.minLight || light > restriction.maxLight) {
                event.setSpawnCancelled(true);
            }
        }
    }
}
