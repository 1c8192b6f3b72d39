// Stand-in for the game's ServerLevelAccessor: what a spawn may read of the level it happens in.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

/** Server-side view of a level. */
public interface ServerLevelAccessor {

    ServerLevel getLevel();

    Holder<Biome> getBiome(BlockPos pos);

    int getMaxLocalRawBrightness(BlockPos pos);
}
