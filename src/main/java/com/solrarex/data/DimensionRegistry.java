package com.solrarex.data;

import java.util.Comparator;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

/**
 * All dimensions of the server (including modded ones), captured on {@link #init} and sorted by id.
 */
public final class DimensionRegistry {
    /**
     * This stays empty until init runs, so callers before server start see no dimensions.
     */
    private static List<ResourceLocation> allDimensionIds = List.of();

    private DimensionRegistry() {
    }

    public static void init(MinecraftServer server) {
        // Sorting by the full id string puts namespace first, e.g. "minecraft:overworld" before
        // "mymod:void".
        allDimensionIds = server.levelKeys().stream()
                .map(ResourceKey::location)
                .sorted(Comparator.comparing(ResourceLocation::toString))
                .toList();
    }

    public static List<ResourceLocation> allDimensionIds() {
        return allDimensionIds;
    }
}
