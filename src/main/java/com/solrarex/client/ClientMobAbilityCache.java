/*
 * Caches per-mob ability flags on the client, keyed by one string that joins entity type and
 * ability name. update replaces the whole map at once, setLocally changes one flag in the current
 * map, and isEnabled uses the caller's default for pairs it has never seen.
 */
package com.solrarex.client;

import com.solrarex.network.AbilityState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ClientMobAbilityCache {

    private static Map<String, Boolean> state = new HashMap<>();

    private ClientMobAbilityCache() {
    }

    public static void update(List<AbilityState> abilities) {
        Map<String, Boolean> next = new HashMap<>();
        for (AbilityState entry : abilities) {
            next.put(key(entry.entityType(), entry.ability()), entry.enabled());
        }
        // Swapping in a new map drops every flag missing from the new list, including ones set
        // locally, so those read as the fallback again.
        state = next;
    }

    public static void setLocally(ResourceLocation entityType, String ability, boolean enabled) {
        state.put(key(entityType, ability), enabled);
    }

    public static boolean isEnabled(ResourceLocation entityType, String ability, boolean fallbackDefault) {
        Boolean value = state.get(key(entityType, ability));
        return value == null ? fallbackDefault : value;
    }

    private static String key(ResourceLocation entityType, String ability) {
        // For example, type minecraft:zombie and ability "foo" give the key
        // "minecraft:zombie#foo".
        return entityType + "#" + ability;
    }
}
