// Stand-in for the game's Explosion: what exploded and the blocks in its radius.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

/** An explosion, with the blocks it is about to break. */
public class Explosion {

    private final Entity source;
    private final List<BlockPos> toBlow = new ArrayList<>();

    /** Every block whose centre lies within the radius is to be blown (the stand-in world is solid). */
    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.source = source;
        int reach = (int) Math.ceil(radius);
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dy = -reach; dy <= reach; dy++) {
                for (int dz = -reach; dz <= reach; dz++) {
                    if (dx * dx + dy * dy + dz * dz <= radius * radius) {
                        toBlow.add(BlockPos.containing(x + dx, y + dy, z + dz));
                    }
                }
            }
        }
    }

    public Entity getDirectSourceEntity() {
        return source;
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }
}
