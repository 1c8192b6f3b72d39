// Stand-in for the game's BlockPos: integer block coordinates.
package net.minecraft.core;

/** The block that holds a point. */
public record BlockPos(int getX, int getY, int getZ) {

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
