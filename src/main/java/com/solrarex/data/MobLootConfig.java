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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Server-side store of per-entity-type loot overrides, saved as {@code solrarex_loot.json}
 * in the world folder.
 *
 * <p>{@code entityTypeId -> TypeData}, where TypeData holds a list of extra drop entries
 * and whether they replace the normal drops. A type with no entries and no replace flag
 * has no stored override.
 */
public final class MobLootConfig {
    /** A drop item with its count range and chance; also the JSON form. */
    public static final class Entry {
        /**
         * Gson does not run field initializers when it builds objects, so JSON missing a field can
         * leave it null or 0 instead of these values.
         */
        public String item = "";
        /**
         * Values read from the file are not checked, so minCount may exceed maxCount and chance may
         * lie outside 0 to 1.
         */
        public int minCount = 1;
        public int maxCount = 1;
        public float chance = 1.0f;

        public Entry() {
        }

        public Entry(String item, int minCount, int maxCount, float chance) {
            this.item = item;
            this.minCount = minCount;
            this.maxCount = maxCount;
            this.chance = chance;
        }
    }

    /** The whole override stored for one type. */
    private static final class TypeData {
        boolean replace = false;
        List<Entry> entries = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type DATA_TYPE = new TypeToken<Map<String, TypeData>>() {}.getType();

    /** entityTypeId -> override; only existing entries. */
    private static Map<String, TypeData> data = new HashMap<>();

    private static Path dataFile;

    private MobLootConfig() {
    }

    public static void init(MinecraftServer server) {
        dataFile = server.getWorldPath(LevelResource.ROOT).resolve("solrarex_loot.json");
        load();
    }

    /**
     * A type with no stored override gives false, so its normal drops stay.
     */
    public static boolean isReplace(EntityType<?> type) {
        TypeData typeData = data.get(EntityType.getKey(type).toString());
        return typeData != null && typeData.replace;
    }

    public static List<Entry> entriesOf(EntityType<?> type) {
        TypeData typeData = data.get(EntityType.getKey(type).toString());
        // A copied list is returned, so callers cannot change the stored list; the Entry objects
        // themselves are shared.
        return typeData == null ? List.of() : List.copyOf(typeData.entries);
    }

    /** The ids of the entity types that have an override present. */
    public static Set<String> configuredTypeIds() {
        return Set.copyOf(data.keySet());
    }

    /**
     * Sets the override for a type and saves. Without replace and with an empty entry list
     * the override is removed.
     */
    public static void set(EntityType<?> type, boolean replace, List<Entry> entries) {
        String key = EntityType.getKey(type).toString();
        // replace=true with no entries is stored on purpose: it removes all drops, which is
        // different from having no override.
        if (replace || !entries.isEmpty()) {
            TypeData typeData = new TypeData();
            typeData.replace = replace;
            // The list is copied so the caller can change its own list later without changing the
            // stored data.
            typeData.entries = new ArrayList<>(entries);
            data.put(key, typeData);
        } else {
            data.remove(key);
        }
        save();
    }

    private static void load() {
        data = new HashMap<>();
        if (dataFile == null || !Files.exists(dataFile)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            // An empty file makes Gson return null, which leaves the map empty.
            Map<String, TypeData> loaded = GSON.fromJson(reader, DATA_TYPE);
            if (loaded != null) {
                data = loaded;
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
            GSON.toJson(data, DATA_TYPE, writer);
        } catch (IOException ignored) {
            // Write failures are ignored; the in-memory values stay in effect.
        }
    }
}
