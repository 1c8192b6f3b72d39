package com.solrarex.enforcement;

import com.solrarex.data.MobLootConfig;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

/**
 * Enforces the per-mob-type loot config: each entry rolls its own {@code chance},
 * spawning a count chosen uniformly from its [min, max] range when it succeeds.
 * When the type's replace flag is set, the existing drops are cleared first.
 *
 * <p>{@link LivingDropsEvent} carries the live drop list, so it is mutated directly.
 * The body only runs on the server side.</p>
 */
public final class MobLootDropListener {

    private MobLootDropListener() {
    }

    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide()) {
            return;
        }
        EntityType<?> type = entity.getType();
        List<MobLootConfig.Entry> entries = MobLootConfig.entriesOf(type);
        boolean replace = MobLootConfig.isReplace(type);
        // With no entries and no replace flag the vanilla drops are left exactly as they are.
        if (entries.isEmpty() && !replace) {
            return;
        }
        if (replace) {
            event.getDrops().clear();
        }
        RandomSource random = entity.getRandom();
        for (MobLootConfig.Entry entry : entries) {
            // chance is a probability in [0, 1]: 0 never drops, 1 or more always drops, e.g. 0.25
            // succeeds when the roll is below 0.25.
            if (random.nextFloat() >= entry.chance) {
                continue;
            }
            ResourceLocation itemId = ResourceLocation.tryParse(entry.item);
            // A malformed id and an id the registry resolves to air are both skipped.
            Item item = itemId == null ? Items.AIR : BuiltInRegistries.ITEM.get(itemId);
            if (item == Items.AIR) {
                continue;
            }
            // min and max may be stored in either order; e.g. min 5, max 2 rolls a count from 2 to
            // 5 inclusive.
            int low = Math.min(entry.minCount, entry.maxCount);
            int high = Math.max(entry.minCount, entry.maxCount);
            int count = low >= high ? low : low + random.nextInt(high - low + 1);
            // Zero or negative counts produce no stack instead of an empty item entity.
            if (count <= 0) {
                continue;
            }
            ItemStack stack = new ItemStack(item, count);
            // Drops spawn at the mob's position at death.
            ItemEntity itemEntity = new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), stack);
            event.getDrops().add(itemEntity);
        }
    }
}
