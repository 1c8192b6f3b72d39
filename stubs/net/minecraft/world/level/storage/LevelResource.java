// Stand-in for the game's LevelResource: a path inside the world folder.
package net.minecraft.world.level.storage;

/** A folder or file of the world. */
public final class LevelResource {

    public static final LevelResource ROOT = new LevelResource(".");

    private final String id;

    private LevelResource(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
