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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Server-side store of the dimensions, biomes and light range in which an entity type
 * may spawn, saved as {@code solrarex_spawn_restrictions.json} in the world folder.
 * An empty set means no restriction along that dimension; only non-default
 * restrictions are stored.
 */
public final class MobSpawnRestrictionConfig {

    /**
     * Spawn restriction of a single type: dimension ids (e.g. {@code minecraft:the_nether}),
     * biome ids (e.g. {@code minecraft:desert}) and a light range of 0-15.
     */
    public static final class Restriction {
        /** Empty = no dimension restriction. */
        public Set<String> dimensions = new HashSet<>();
        /** Empty = no biome restriction. */
        public Set<String> biomes = new HashSet<>();
        /** Inclusive light range, 0-15. */
        public int minLight = 0;
        /**
         * Light levels run 0 to 15, so the range 0-15 allows every level; isDefault also treats
         * values past these ends as unrestricted.
         */
        public int maxLight = 15;

        public boolean isDefault() {
            // If this is true the entry is removed rather than stored, so a minLight of -1 with
            // nothing else set counts as having no restriction.
            return dimensions.isEmpty() && biomes.isEmpty()
                    && minLight <= 0 && maxLight >= 15;
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type DATA_TYPE = new TypeToken<Map<String, Restriction>>() {}.getType();

    /** entityTypeId -> restriction; only non-default entries. */
    private static Map<String, Restriction> data = new HashMap<>();

    private static Path dataFile;

    private MobSpawnRestrictionConfig() {
    }

    public static void init(MinecraftServer server) {
        dataFile = server.getWorldPath(LevelResource.ROOT).resolve("solrarex_spawn_restrictions.json");
        load();
    }

    /** A copy of the restriction that applies to the type (the default, if none is stored). */
    public static Restriction get(EntityType<?> type) {
        // Copying the sets means an editor cannot change the stored restriction without calling
        // set.
        Restriction stored = data.get(EntityType.getKey(type).toString());
        if (stored == null) {
            return new Restriction();
        }
        Restriction copy = new Restriction();
        copy.dimensions = new HashSet<>(stored.dimensions);
        copy.biomes = new HashSet<>(stored.biomes);
        copy.minLight = stored.minLight;
        copy.maxLight = stored.maxLight;
        return copy;
    }

    public static void set(EntityType<?> type, Restriction restriction) {
        String key = EntityType.getKey(type).toString();
        if (restriction.isDefault()) {
            data.remove(key);
        } else {
            // The caller's object is stored as is, so changing it after this call changes the
            // stored data without saving it.
            data.put(key, restriction);
        }
        save();
    }

    /** The ids of the entity types that have a restriction present. */
    public static Set<String> configuredTypeIds() {
        return Set.copyOf(data.keySet());
    }

    private static void load() {
        data = new HashMap<>();
        if (dataFile == null || !Files.exists(dataFile)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            // Restrictions read from the file are not checked; a min greater than max is loaded as
            // it stands.
            Map<String, Restriction> loaded = GSON.fromJson(reader, DATA_TYPE);
            if (loaded != null) {
                data = loaded;
            }
        } catch (IOException | JsonParseException ignored) {
            // Unreadable or malformed file: start with no restrictions.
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
