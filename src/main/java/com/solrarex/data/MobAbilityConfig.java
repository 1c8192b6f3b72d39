package com.solrarex.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Server-side store of per-type ability overrides (see {@link MobAbilityCatalog}),
 * saved as {@code solrarex_abilities.json} in the world folder.
 *
 * <p>Data format: {@code entityTypeId -> (abilityKey -> enabled)}, holding only entries
 * that differ from the default; setting the default value removes the entry.
 * The whole file is rewritten on every change.
 */
public final class MobAbilityConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type DATA_TYPE = new TypeToken<Map<String, Map<String, Boolean>>>() {
    }.getType();

    /** entityTypeId -> (abilityKey -> enabled); only non-default entries. */
    private static Map<String, Map<String, Boolean>> overrides = new HashMap<>();

    private static Path dataFile;

    private MobAbilityConfig() {
    }

    public static void init(MinecraftServer server) {
        dataFile = server.getWorldPath(LevelResource.ROOT).resolve("solrarex_abilities.json");
        load();
    }

    /**
     * Types and keys with no stored entry fall back to the default, so a key outside the catalog
     * also reads as enabled.
     */
    public static boolean isEnabled(EntityType<?> type, String abilityKey) {
        boolean defaultValue = MobAbilityCatalog.defaultValue(type, abilityKey);
        Map<String, Boolean> abilities = overrides.get(EntityType.getKey(type).toString());
        if (abilities == null) {
            return defaultValue;
        }
        Boolean value = abilities.get(abilityKey);
        return value == null ? defaultValue : value;
    }

    /** All saved ability overrides: {@code entityTypeId -> (abilityKey -> enabled)}. */
    public static Map<String, Map<String, Boolean>> allOverrides() {
        // Only the outer map is copied, so the inner maps are still the live ones.
        return Map.copyOf(overrides);
    }

    /**
     * Sets an ability and saves. A value equal to the default removes the override
     * (and the type's map once it is empty) instead of storing it.
     */
    public static void setEnabled(EntityType<?> type, String abilityKey, boolean value) {
        String typeId = EntityType.getKey(type).toString();
        boolean defaultValue = MobAbilityCatalog.defaultValue(type, abilityKey);
        // If the value equals the default, the entry is deleted so the file keeps only
        // differences; an empty type map is removed too, so no "{}" entries are left.
        if (value == defaultValue) {
            Map<String, Boolean> abilities = overrides.get(typeId);
            if (abilities != null) {
                abilities.remove(abilityKey);
                if (abilities.isEmpty()) {
                    overrides.remove(typeId);
                }
            }
        } else {
            overrides.computeIfAbsent(typeId, k -> new HashMap<>()).put(abilityKey, value);
        }
        // Each change rewrites the whole file on the calling thread.
        save();
    }

    private static void load() {
        // The map is reset first, so a missing or unreadable file leaves no values from an earlier
        // world.
        overrides = new HashMap<>();
        if (dataFile == null || !Files.exists(dataFile)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            // Gson returns null for an empty file.
            Map<String, Map<String, Boolean>> loaded = GSON.fromJson(reader, DATA_TYPE);
            if (loaded != null) {
                overrides = loaded;
            }
        } catch (IOException | JsonParseException ignored) {
            // Unreadable or malformed file: start with no overrides.
        }
    }

    private static void save() {
        if (dataFile == null) {
            return;
        }
        try (Writer writer = Files.newBufferedWriter(dataFile)) {
            GSON.toJson(overrides, DATA_TYPE, writer);
        } catch (IOException ignored) {
            // Write failures are ignored; the in-memory values stay in effect.
        }
    }

}
