// Stand-in for the game's LargeFireball: the fireball a ghast shoots.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A ghast's fireball. */
public class LargeFireball extends Projectile {

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }
}
