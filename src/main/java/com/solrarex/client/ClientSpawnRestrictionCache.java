/*
 * Maps entity types to their latest spawn restriction state on the client. update rebuilds the
 * map, so types absent from the newest list vanish, and the last entry wins for a repeated type.
 */
package com.solrarex.client;

import com.solrarex.network.SpawnRestrictionState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ClientSpawnRestrictionCache {

    private static Map<ResourceLocation, SpawnRestrictionState> state = new HashMap<>();

    private ClientSpawnRestrictionCache() {
    }

    public static void update(List<SpawnRestrictionState> mobs) {
        Map<ResourceLocation, SpawnRestrictionState> next = new HashMap<>();
        for (SpawnRestrictionState entry : mobs) {
            next.put(entry.entityType(), entry);
        }
        state = next;
    }

    public static SpawnRestrictionState get(ResourceLocation entityType) {
        // Returns null for a type with no entry, so callers must check for that.
        return state.get(entityType);
    }
}
