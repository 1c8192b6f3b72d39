// Stand-in for the game's ServerLevel: one biome and one light level throughout, which the host sets.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;

/** A dimension on the server. */
public class ServerLevel extends Level implements ServerLevelAccessor {

    private final Registry<Biome> biomes;
    private Holder<Biome> biome;
    private int light = 15;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ResourceKey<Biome> biome) {
        super(dimension, false);
        this.biomes = server.registryAccess().registryOrThrow(Registries.BIOME);
        setBiomeAndLight(biome, light);
    }

    /** Fills the level with one biome and one light level. */
    public void setBiomeAndLight(ResourceKey<Biome> biome, int light) {
        this.biome = biomes.getHolder(biome).orElseThrow(() -> new IllegalArgumentException("Unknown biome: " + biome.location()));
        this.light = light;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // Ignores pos: one biome and one light level everywhere, unlike the game.
        return biome;
    }

    @Override
    public int getMaxLocalRawBrightness(BlockPos pos) {
        return light;
    }
}
