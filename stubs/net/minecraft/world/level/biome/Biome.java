// Stand-in for the game's Biome: a registered biome, known by its key alone.
package net.minecraft.world.level.biome;

/** A biome. */
public final class Biome {
}
