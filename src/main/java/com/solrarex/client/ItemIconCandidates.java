package com.solrarex.client;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * The items the item picker offers: every registered item except air, in registry order.
 */
public final class ItemIconCandidates {

    private ItemIconCandidates() {
    }

    /**
     * Stream.toList gives an unmodifiable list, built afresh on every call; copy it before sorting
     * or removing entries.
     */
    public static List<Item> allItems() {
        // Air has no icon and is never a valid drop, so it is left out.
        return BuiltInRegistries.ITEM.stream().filter(item -> item != Items.AIR).toList();
    }
}
