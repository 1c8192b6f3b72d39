// Stand-in for the game's server: a world folder, three levels, the biomes and the commands.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.LevelResource;

/** A server running one world. */
public class MinecraftServer {

    private final Path worldFolder;
    private final RegistryAccess registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME);
        // Registers only these six biomes, so ServerLevel throws for any other biome key, unlike
        // the game, whose biome registry holds every built-in and datapack biome.
        for (String name : List.of("plains", "forest", "desert", "swamp", "nether_wastes", "the_end")) {
            Registry.register(biomes, ResourceLocation.withDefaultNamespace(name), new Biome());
        }
        this.registryAccess = new RegistryAccess.ImmutableRegistryAccess(List.of(biomes));
        addLevel(Level.OVERWORLD, "plains");
        addLevel(Level.NETHER, "nether_wastes");
        addLevel(Level.END, "the_end");
    }

    private void addLevel(ResourceKey<Level> dimension, String biome) {
        levels.put(dimension, new ServerLevel(this, dimension,
                ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(biome))));
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.getId()).normalize();
    }

    public Set<ResourceKey<Level>> levelKeys() {
        return levels.keySet();
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public Commands getCommands() {
        return commands;
    }
}
