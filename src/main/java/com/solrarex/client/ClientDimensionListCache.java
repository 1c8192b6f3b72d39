/*
 * Keeps the latest dimension id list as static client state, empty until update is first called;
 * update stores the given list as passed, not a copy.
 */
package com.solrarex.client;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class ClientDimensionListCache {

    private static List<ResourceLocation> dimensions = List.of();

    private ClientDimensionListCache() {
    }

    public static void update(List<ResourceLocation> newDimensions) {
        dimensions = newDimensions;
    }

    public static List<ResourceLocation> dimensions() {
        return dimensions;
    }
}
