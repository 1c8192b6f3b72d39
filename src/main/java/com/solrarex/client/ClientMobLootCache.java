/*
 * Holds per-mob loot snapshots on the client, indexed by entity type. Each update rebuilds the
 * whole map, and when one list holds two snapshots for the same type, the later one wins. Unknown
 * types read as not replacing and having no entries.
 */
package com.solrarex.client;

import com.solrarex.network.LootEntryRow;
import com.solrarex.network.MobLootSnapshot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ClientMobLootCache {

    private static Map<ResourceLocation, MobLootSnapshot> state = new HashMap<>();

    private ClientMobLootCache() {
    }

    public static void update(List<MobLootSnapshot> mobs) {
        Map<ResourceLocation, MobLootSnapshot> next = new HashMap<>();
        for (MobLootSnapshot snapshot : mobs) {
            next.put(snapshot.entityType(), snapshot);
        }
        state = next;
    }

    public static boolean isReplace(ResourceLocation entityType) {
        MobLootSnapshot snapshot = state.get(entityType);
        return snapshot != null && snapshot.replace();
    }

    public static List<LootEntryRow> entriesOf(ResourceLocation entityType) {
        MobLootSnapshot snapshot = state.get(entityType);
        // An unknown type gets an empty immutable list, so callers can iterate without a null
        // check.
        return snapshot == null ? List.of() : snapshot.entries();
    }
}
