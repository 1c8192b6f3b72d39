package com.solrarex.data;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * All registered entity types (including modded ones), captured on {@link #init} and sorted by id.
 */
public final class EntityTypeRegistry {
    /**
     * This stays empty until init runs, so callers before server start see no types.
     */
    private static List<ResourceLocation> allTypeIds = List.of();

    private EntityTypeRegistry() {
    }

    /**
     * Replaces the list wholesale, so a later call picks up the registry as it stands then.
     */
    public static void init() {
        // Sorted by the full id string, like the dimension list, so the namespace comes first.
        allTypeIds = BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                .sorted(Comparator.comparing(ResourceLocation::toString))
                .toList();
    }

    /**
     * The same unmodifiable list is handed to every caller.
     */
    public static List<ResourceLocation> allTypeIds() {
        return allTypeIds;
    }
}
