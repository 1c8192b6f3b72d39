package com.solrarex.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/**
 * Source of truth for which toggles (so-called "abilities") a given entity type
 * has, together with the config keys used for them.
 *
 * <p>Types with special abilities:
 * <ul>
 *   <li>Creeper: explosion breaks blocks.</li>
 *   <li>Enderman: can pick up blocks, can place them.</li>
 *   <li>Zombie: can infect villagers, can break doors.</li>
 *   <li>Ghast: fireball breaks blocks.</li>
 *   <li>Wither: explosion breaks blocks.</li>
 *   <li>Ravager: attacking breaks blocks.</li>
 *   <li>Silverfish: can infest blocks.</li>
 *   <li>Villager: harvests crops.</li>
 * </ul>
 * Each of these also has {@link #MOB_CAN_SPAWN}. Every other type gets the
 * {@link #GENERIC_ABILITIES generic} toggles (griefing allowed, can spawn).
 *
 * <p>All abilities default to {@code true}; {@link MobAbilityConfig} stores only values
 * that differ from the default.
 */
public final class MobAbilityCatalog {
    /**
     * The creeper and wither keys are the same string; storage is grouped by type id, so the two
     * never clash.
     */
    public static final String CREEPER_EXPLOSION_BREAKS_BLOCKS = "explosionBreaksBlocks";
    public static final String ENDERMAN_CAN_PICK_UP_BLOCKS = "canPickUpBlocks";
    public static final String ENDERMAN_CAN_PLACE_BLOCKS = "canPlaceBlocks";
    public static final String ZOMBIE_CAN_INFECT_VILLAGERS = "canInfectVillagers";
    public static final String ZOMBIE_CAN_BREAK_DOORS = "canBreakDoors";
    public static final String GHAST_FIREBALL_BREAKS_BLOCKS = "fireballBreaksBlocks";
    public static final String WITHER_EXPLOSION_BREAKS_BLOCKS = "explosionBreaksBlocks";
    public static final String RAVAGER_ATTACK_BREAKS_BLOCKS = "attackBreaksBlocks";
    public static final String SILVERFISH_CAN_INFEST_BLOCKS = "canInfestBlocks";
    public static final String VILLAGER_CAN_HARVEST_CROPS = "canHarvestCrops";

    // Generic abilities (see class doc); the spawn toggle is also part of every special list.
    public static final String MOB_CAN_SPAWN = "canSpawn";

    /**
     * This key is only offered to types without a special list, which is why listAbilities never
     * shows it.
     */
    public static final String GENERIC_GRIEFING_ALLOWED = "griefingAllowed";

    /**
     * A LinkedHashMap keeps insertion order, so listings and suggestions follow the order of the
     * static block.
     */
    private static final Map<EntityType<?>, List<String>> VANILLA_ABILITIES = new LinkedHashMap<>();

    static {
        VANILLA_ABILITIES.put(EntityType.CREEPER, List.of(
                CREEPER_EXPLOSION_BREAKS_BLOCKS,
                MOB_CAN_SPAWN
        ));
        VANILLA_ABILITIES.put(EntityType.ENDERMAN, List.of(
                ENDERMAN_CAN_PICK_UP_BLOCKS,
                ENDERMAN_CAN_PLACE_BLOCKS,
                MOB_CAN_SPAWN
        ));
        VANILLA_ABILITIES.put(EntityType.ZOMBIE, List.of(
                ZOMBIE_CAN_INFECT_VILLAGERS,
                ZOMBIE_CAN_BREAK_DOORS,
                MOB_CAN_SPAWN
        ));
        VANILLA_ABILITIES.put(EntityType.GHAST, List.of(
                GHAST_FIREBALL_BREAKS_BLOCKS,
                MOB_CAN_SPAWN
        ));
        VANILLA_ABILITIES.put(EntityType.WITHER, List.of(
                WITHER_EXPLOSION_BREAKS_BLOCKS,
                MOB_CAN_SPAWN
        ));
        VANILLA_ABILITIES.put(EntityType.RAVAGER, List.of(
                RAVAGER_ATTACK_BREAKS_BLOCKS,
                MOB_CAN_SPAWN
        ));
        VANILLA_ABILITIES.put(EntityType.SILVERFISH, List.of(
                SILVERFISH_CAN_INFEST_BLOCKS,
                MOB_CAN_SPAWN
        ));
        VANILLA_ABILITIES.put(EntityType.VILLAGER, List.of(
                VILLAGER_CAN_HARVEST_CROPS,
                MOB_CAN_SPAWN
        ));
    }

    /** Toggles for every type without a special list (so-called "generic" abilities). */
    private static final List<String> GENERIC_ABILITIES = List.of(
            GENERIC_GRIEFING_ALLOWED,
            MOB_CAN_SPAWN
    );

    private MobAbilityCatalog() {
    }

    /**
     * This returns the live map itself, so a caller can change the catalog; callers must not write
     * to it.
     */
    public static Map<EntityType<?>, List<String>> vanillaAbilities() {
        return VANILLA_ABILITIES;
    }

    public static boolean isVanillaSpecial(EntityType<?> type) {
        return VANILLA_ABILITIES.containsKey(type);
    }

    /**
     * Which abilities this type has: the special list if it has one, otherwise
     * the generic abilities (also for non-vanilla mobs).
     */
    public static List<String> abilitiesOf(EntityType<?> type) {
        // A type that has a special list never gets the generic keys; its own list must include
        // canSpawn, which every entry here does.
        return VANILLA_ABILITIES.getOrDefault(type, GENERIC_ABILITIES);
    }

    public static boolean isKnownAbility(EntityType<?> type, String abilityKey) {
        return abilitiesOf(type).contains(abilityKey);
    }

    /**
     * Default value of an ability; currently {@code true} for every type and key.
     */
    public static boolean defaultValue(EntityType<?> type, String abilityKey) {
        // Because this is the same for every key, the config stores only false values; if any
        // default became false, files already saved would mean something different.
        return true;
    }

    /**
     * This gives null for an id that matches no registered type.
     */
    public static EntityType<?> resolveAnyType(ResourceLocation entityTypeId) {
        return EntityType.byString(entityTypeId.toString()).orElse(null);
    }
}
