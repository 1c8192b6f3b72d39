/*
 * Keeps the latest entity type id list as static client state, empty until the first update; the
 * given list is stored as passed.
 */
package com.solrarex.client;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class ClientMobTypeListCache {

    private static List<ResourceLocation> types = List.of();

    private ClientMobTypeListCache() {
    }

    public static void update(List<ResourceLocation> newTypes) {
        types = newTypes;
    }

    public static List<ResourceLocation> types() {
        return types;
    }
}
