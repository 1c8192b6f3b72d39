/*
 * Checks that the listeners enforce each setting when the game fires its events, either through
 * the Player or by posting an event straight onto NeoForge's event bus. Most tests first record
 * the unmodified result, such as 19 blocks broken or a conversion, so a later change can only come
 * from the setting. Covered are explosions and griefing charged to the attributed type, zombie
 * door breaking and infection, enderman block goals, custom loot counts and drops, and inclusive
 * spawn restriction bounds.
 */
package com.solrarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrarex.data.MobLootConfig;
import com.solrarex.data.MobSpawnRestrictionConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The listeners that enforce the settings when the game fires its events. */
class EnforcementTest {

    @TempDir
    Path world;

    @Test
    void griefingFollowsTheAttributedTypesKey() {
        Player player = new Player(world);
        // With no overrides a creeper explosion breaks 19 blocks; later results are measured
        // against this.
        assertEquals("19 blocks broken", player.run("explode creeper"));
        player.run("/solrarex ability set minecraft:creeper explosionBreaksBlocks false",
                "/solrarex ability set minecraft:ghast fireballBreaksBlocks false",
                "/solrarex ability set minecraft:villager canHarvestCrops false",
                "/solrarex ability set minecraft:pig griefingAllowed false");
        // Each type is denied only through its own key, so the wither, which has no override,
        // still breaks 19 blocks and the ravager is still allowed.
        assertEquals("0 blocks broken", player.run("explode creeper"));
        assertEquals("0 blocks broken", player.run("explode ghast"));
        assertEquals("19 blocks broken", player.run("explode wither"));
        assertEquals("denied", player.run("grief villager"));
        assertEquals("denied", player.run("grief pig"));
        assertEquals("allowed", player.run("grief ravager"));
    }

    @Test
    void aProjectileIsChargedToItsOwnerOnlyWhenTheOwnerHasItsOwnKey() {
        Player player = new Player(world);
        player.run("/solrarex ability set minecraft:pig griefingAllowed false",
                "/solrarex ability set minecraft:ghast fireballBreaksBlocks false");
        Level level = new MinecraftServer(world).overworld();
        // The pig has griefingAllowed off, yet its fireball still breaks 19 blocks because a pig
        // owner is not charged for it; a ghast owner is charged, so fireballBreaksBlocks=false
        // gives 0.
        assertEquals(19, blocksBrokenByFireballOf(level, EntityType.PIG.create(level)));
        assertEquals(0, blocksBrokenByFireballOf(level, EntityType.GHAST.create(level)));
        // Once the fireball's own griefingAllowed is off, both a pig-owned and an ownerless
        // fireball break nothing.
        player.run("/solrarex ability set minecraft:fireball griefingAllowed false");
        assertEquals(0, blocksBrokenByFireballOf(level, EntityType.PIG.create(level)));
        assertEquals(0, blocksBrokenByFireballOf(level, null));
    }

    /**
     * Builds a fireball with the given owner (or null), explodes it at (0, 64, 0) with radius 1.5
     * and posts Detonate, then counts the blocks the explosion still lists to blow after the
     * listeners have run.
     */
    private static int blocksBrokenByFireballOf(Level level, Entity owner) {
        Projectile fireball = (Projectile) EntityType.FIREBALL.create(level);
        fireball.setOwner(owner);
        Explosion explosion = new Explosion(level, fireball, 0, 64, 0, 1.5f);
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, explosion, new ArrayList<>()));
        return explosion.getToBlow().size();
    }

    @Test
    void aZombieJoiningWhileDoorsAreOffCannotBreakThem() {
        Player player = new Player(world);
        assertEquals("spawned minecraft:zombie\ncan break doors: true", player.run("summon zombie"));
        player.run("/solrarex ability set minecraft:zombie canBreakDoors false");
        // The setting is read when a zombie joins, so only a zombie summoned after the change
        // loses door breaking.
        assertEquals("spawned minecraft:zombie\ncan break doors: false", player.run("summon zombie"));
    }

    @Test
    void infectionIsCancelledWhileZombiesCannotInfect() {
        Player player = new Player(world);
        assertEquals("converted", player.run("infect"));
        player.run("/solrarex ability set minecraft:zombie canInfectVillagers false");
        assertEquals("cancelled", player.run("infect"));
    }

    @Test
    void endermanLosesEachBlockGoalWhoseKeyIsOff() {
        Player player = new Player(world);
        player.run("/solrarex ability set minecraft:enderman canPickUpBlocks false");
        // Each key removes only its own goal: with pick-up off, the leave-block goal remains, and
        // with both off the list is empty.
        assertEquals("spawned minecraft:enderman\ngoals: EndermanLeaveBlockGoal", player.run("summon enderman"));
        player.run("/solrarex ability set minecraft:enderman canPlaceBlocks false");
        assertEquals("spawned minecraft:enderman\ngoals: ", player.run("summon enderman"));
    }

    @Test
    void customLootDropsACountWithinItsRangeEitherWayRound() {
        Player player = new Player(world);
        // Min 5 and max 2 are reversed on purpose, and the chance of 1 means the drop happens on
        // every kill.
        MobLootConfig.set(EntityType.SKELETON, false, List.of(new MobLootConfig.Entry("minecraft:diamond", 5, 2, 1f)));
        Set<String> seen = new java.util.TreeSet<>();
        for (int i = 0; i < 200; i++) {
            String drops = player.run("kill skeleton");
            assertTrue(drops.startsWith("drops: 1 minecraft:bone, "), drops);
            seen.add(drops.substring("drops: 1 minecraft:bone, ".length()));
        }
        // Over 200 kills every count from 2 to 5 appears and nothing else, so reversed bounds are
        // read as the inclusive range 2..5.
        assertEquals(Set.of("2 minecraft:diamond", "3 minecraft:diamond", "4 minecraft:diamond", "5 minecraft:diamond"), seen);
    }

    @Test
    void replaceClearsAndZeroChanceOrUnknownItemsNeverDrop() {
        Player player = new Player(world);
        MobLootConfig.set(EntityType.ZOMBIE, true, List.of());
        // Replace with no entries clears every normal drop.
        assertEquals("no drops", player.run("kill zombie"));
        // Four entries that must each drop nothing: a zero chance, an unregistered item, an id
        // that does not parse, and a count range of -2..0.
        MobLootConfig.set(EntityType.ZOMBIE, false, List.of(new MobLootConfig.Entry("minecraft:diamond", 1, 1, 0f),
                new MobLootConfig.Entry("minecraft:nothing", 1, 1, 1f), new MobLootConfig.Entry("Not An Id", 1, 1, 1f),
                new MobLootConfig.Entry("minecraft:emerald", -2, 0, 1f)));
        assertEquals("drops: 1 minecraft:rotten_flesh", player.run("kill zombie"));
    }

    @Test
    void spawnRestrictionBoundsAreInclusive() {
        Player player = new Player(world);
        MobSpawnRestrictionConfig.Restriction restriction = new MobSpawnRestrictionConfig.Restriction();
        restriction.dimensions.add("minecraft:overworld");
        restriction.biomes.add("minecraft:desert");
        restriction.minLight = 7;
        restriction.maxLight = 9;
        MobSpawnRestrictionConfig.set(EntityType.SPIDER, restriction);
        // Light 7 and 9 both spawn, while 6 and 10 are cancelled, so both light bounds are
        // inclusive.
        assertEquals("spawned minecraft:spider", player.run("summon spider minecraft:overworld minecraft:desert 7"));
        assertEquals("spawned minecraft:spider", player.run("summon spider minecraft:overworld minecraft:desert 9"));
        assertEquals("spawn cancelled", player.run("summon spider minecraft:overworld minecraft:desert 6"));
        assertEquals("spawn cancelled", player.run("summon spider minecraft:overworld minecraft:desert 10"));
        // A wrong biome or a wrong dimension alone cancels the spawn, so every condition must
        // match.
        assertEquals("spawn cancelled", player.run("summon spider minecraft:overworld minecraft:plains 8"));
        assertEquals("spawn cancelled", player.run("summon spider minecraft:the_nether minecraft:desert 8"));
        // A skeleton has no restriction, so it spawns in the nether at light 0.
        assertEquals("spawned minecraft:skeleton", player.run("summon skeleton minecraft:the_nether minecraft:swamp 0"));
    }

    @Test
    void canSpawnOffWinsOverMatchingRestrictions() {
        Player player = new Player(world);
        MobSpawnRestrictionConfig.Restriction restriction = new MobSpawnRestrictionConfig.Restriction();
        restriction.dimensions.add("minecraft:overworld");
        MobSpawnRestrictionConfig.set(EntityType.SPIDER, restriction);
        player.run("/solrarex ability set minecraft:spider canSpawn false");
        // The restriction matches this spawn, but canSpawn=false still cancels it.
        assertEquals("spawn cancelled", player.run("summon spider minecraft:overworld minecraft:plains 15"));
    }
}
