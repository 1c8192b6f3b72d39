/*
 * Drives the editor screen through a Player using clicks at screen coordinates, typed text, keys
 * and wheel turns. After each edit it checks both the server-side configs and the client caches.
 * The "screen" output lists one element per line as "x,y text", and several tests filter those
 * lines by an x prefix to isolate one column. Ability toggles, restriction clicks and replace
 * apply at once, while loot rows only count after Save. The picker and a rebuilt screen must both
 * keep edits already made.
 */
package com.solrarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrarex.client.ClientDimensionListCache;
import com.solrarex.client.ClientMobAbilityCache;
import com.solrarex.client.ClientMobLootCache;
import com.solrarex.client.ClientMobTypeListCache;
import com.solrarex.client.ClientSpawnRestrictionCache;
import com.solrarex.client.gui.SolraRexEditorScreen;
import com.solrarex.data.DimensionRegistry;
import com.solrarex.data.EntityTypeRegistry;
import com.solrarex.data.MobAbilityConfig;
import com.solrarex.data.MobLootConfig;
import com.solrarex.data.MobSpawnRestrictionConfig;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The editor screen as the op uses it: open, mob list, abilities, spawn restrictions, loot, item picker. */
class EditorTest {

    /**
     * Client caches are looked up by ResourceLocation while the server configs take an EntityType,
     * so the zombie id is kept here for cache checks.
     */
    private static final ResourceLocation ZOMBIE = ResourceLocation.parse("minecraft:zombie");

    @TempDir
    Path world;

    /**
     * Opens the editor, narrows the mob filter to "zombie" and selects that row, so later clicks
     * act on the zombie's panels.
     */
    private Player editingZombie() {
        Player player = new Player(world);
        player.run("/solrarex open", "click 20 40", "type zombie");
        player.clickOn("Zombie");
        return player;
    }

    @Test
    void openSendsEverySnapshotBeforeTheEditorOpens() {
        Player player = new Player(world);
        // Each kind of setting is created before opening: the ability through the command, loot
        // and the restriction directly through their configs.
        player.run("/solrarex ability set minecraft:ghast canSpawn false");
        MobLootConfig.set(EntityType.ZOMBIE, true, List.of());
        MobSpawnRestrictionConfig.Restriction nether = new MobSpawnRestrictionConfig.Restriction();
        nether.dimensions.add("minecraft:the_nether");
        MobSpawnRestrictionConfig.set(EntityType.ZOMBIE, nether);

        assertEquals("(screen: SolraRex Editor)", player.run("/mt open"));
        // The cache assertions run immediately after the screen appears, so every snapshot must
        // already be applied on the client by then.
        assertInstanceOf(SolraRexEditorScreen.class, Minecraft.getInstance().screen);
        assertFalse(ClientMobAbilityCache.isEnabled(ResourceLocation.parse("minecraft:ghast"), "canSpawn", true));
        assertTrue(ClientMobLootCache.isReplace(ZOMBIE));
        assertEquals(List.of(ResourceLocation.parse("minecraft:the_nether")), ClientSpawnRestrictionCache.get(ZOMBIE).dimensions());
        assertEquals(EntityTypeRegistry.allTypeIds(), ClientMobTypeListCache.types());
        assertEquals(DimensionRegistry.allDimensionIds(), ClientDimensionListCache.dimensions());
    }

    @Test
    void theFilterNarrowsTheMobListAndAClickSelects() {
        Player player = new Player(world);
        // Typed in upper case, so the filter must ignore case; lines starting with "14," are the
        // rows of the mob list column.
        player.run("/solrarex open", "click 20 40", "type SKEL");
        List<String> rows = player.run("screen").lines().filter(line -> line.startsWith("14,")).toList();
        assertEquals(List.of("14,53 Skeleton"), rows);
        assertEquals("(screen: SolraRex Editor)", player.clickOn("Skeleton"));
        String screen = player.run("screen");
        // The header at 288,26 names the selected mob, and its generic griefing toggle starts
        // ticked.
        assertTrue(screen.contains("288,26 Skeleton"));
        assertTrue(screen.contains("[x] Griefing allowed"));
    }

    @Test
    void aClickInAListThatMatchesNothingSelectsNothing() {
        Player player = new Player(world);
        player.run("/solrarex open", "click 20 40", "type nothing");
        // Clicking the first row position of an empty list produces no output and leaves Creeper,
        // the mob selected on open, in the panel.
        assertEquals("", player.run("click 20 55"));
        assertTrue(player.run("screen").contains("288,26 Creeper"));
    }

    @Test
    void anAbilityToggleIsStoredAndSyncedBack() {
        Player player = new Player(world);
        player.run("/solrarex open");
        // No mob is chosen first because Creeper is already selected on open; the toggle must
        // reach the server config and come back into the client cache.
        player.clickOn("[x] Explosion breaks blocks");
        assertFalse(MobAbilityConfig.isEnabled(EntityType.CREEPER, "explosionBreaksBlocks"));
        assertFalse(ClientMobAbilityCache.isEnabled(ResourceLocation.parse("minecraft:creeper"), "explosionBreaksBlocks", true));
    }

    @Test
    void spawnRestrictionEditsAreStoredAndResetRemovesThem() {
        Player player = editingZombie();
        player.clickOn("[ ] minecraft:the_nether");
        player.clickOn("Filter biomes");
        player.run("type des");
        player.clickOn("[ ] Desert");
        // Clicks the min light field showing 0 and replaces it with 5; the max field showing 15
        // loses both digits and becomes 9.
        player.clickOn("0");
        player.run("key backspace", "type 5");
        player.clickOn("15");
        player.run("key backspace", "key backspace", "type 9");

        // No Save is clicked, so each restriction edit must be stored as it is made.
        MobSpawnRestrictionConfig.Restriction stored = MobSpawnRestrictionConfig.get(EntityType.ZOMBIE);
        assertEquals(Set.of("minecraft:the_nether"), stored.dimensions);
        assertEquals(Set.of("minecraft:desert"), stored.biomes);
        assertEquals(5, stored.minLight);
        assertEquals(9, stored.maxLight);
        assertEquals(9, ClientSpawnRestrictionCache.get(ZOMBIE).maxLight());

        // Reset removes the zombie's restriction entirely rather than storing an empty one.
        player.clickOn("Reset restrictions");
        assertTrue(MobSpawnRestrictionConfig.configuredTypeIds().isEmpty());
    }

    @Test
    void restrictionEditsOnARebuiltScreenSurviveAReturnFromThePicker() {
        Player player = editingZombie();
        // The dimension click comes after the screen is rebuilt for the new row, and the biome
        // click after Cancel returns from the picker; both must be kept.
        player.clickOn("Add row");
        player.clickOn("[ ] minecraft:the_nether");
        player.clickOn("...");
        player.clickOn("Cancel");
        player.clickOn("[ ] Desert");

        MobSpawnRestrictionConfig.Restriction stored = MobSpawnRestrictionConfig.get(EntityType.ZOMBIE);
        assertEquals(Set.of("minecraft:the_nether"), stored.dimensions);
        assertEquals(Set.of("minecraft:desert"), stored.biomes);
    }

    @Test
    void lootRowsAreEditedRemovedAndSaved() {
        Player player = editingZombie();
        player.clickOn("Add row");
        player.clickOn("Add row");
        player.clickOn("Add row");
        player.clickOn("Item");
        // The bone goes into the first row's item box. After that the first "Item" placeholder
        // left is the second row's, which receives the diamond.
        player.run("type minecraft:bone");
        // The second argument picks a match by zero-based index: "1" at index 1 is the bone row's
        // max count, so the row becomes 1..4.
        player.clickOn("1", 1);
        player.run("key backspace", "type 4");
        player.clickOn("Item");
        player.run("type minecraft:diamond");
        // "1.0" at index 1 is the diamond row's chance, rewritten to 0.5; "X" at index 2 then
        // removes the third, still empty, row.
        player.clickOn("1.0", 1);
        player.run("key backspace", "key backspace", "key backspace", "type 0.5");
        player.clickOn("X", 2);
        player.clickOn("Save");

        List<MobLootConfig.Entry> entries = MobLootConfig.entriesOf(EntityType.ZOMBIE);
        assertEquals(List.of("minecraft:bone 1..4 1.0", "minecraft:diamond 1..1 0.5"), entries.stream()
                .map(entry -> entry.item + " " + entry.minCount + ".." + entry.maxCount + " " + entry.chance).toList());
        // Only the two remaining rows are saved and synced back to the client cache.
        assertEquals(2, ClientMobLootCache.entriesOf(ZOMBIE).size());

        // Replace applies without Save and keeps the two saved entries.
        player.clickOn("[ ] Replace normal drops");
        assertTrue(MobLootConfig.isReplace(EntityType.ZOMBIE));
        assertEquals(2, MobLootConfig.entriesOf(EntityType.ZOMBIE).size());
    }

    @Test
    void theWheelScrollsLootRowsWithoutLosingEdits() {
        Player player = editingZombie();
        for (int i = 0; i < 9; i++) {
            player.clickOn("Add row");
        }
        player.clickOn("Item");
        player.run("type minecraft:bone");
        // At (800, 120) a -1 turn scrolls the list down one step, hiding the first row; +1 brings
        // it back with its typed item intact.
        player.run("scroll 800 120 -1");
        assertFalse(player.run("screen").contains(" minecraft:bone"));
        player.run("scroll 800 120 1");
        assertTrue(player.run("screen").contains(" minecraft:bone"));
    }

    @Test
    void thePickedItemReachesItsRowAndCancelOrEscapeReturn() {
        Player player = editingZombie();
        player.clickOn("Add row");
        player.clickOn("Add row");
        // The picker button at index 1 belongs to the second row, which is the row the picked item
        // must reach.
        assertEquals("(screen: Choose an Item)", player.clickOn("...", 1));
        String grid = player.run("screen");
        assertTrue(grid.contains("[minecraft:diamond]"));
        // Air never appears, as ItemIconCandidates leaves it out.
        assertFalse(grid.contains("[minecraft:air]"));
        player.run("type BON");
        // Keeps only the bracketed item lines that remain after typing the search text.
        assertEquals(List.of("[minecraft:bone]"), player.run("screen").lines()
                .map(line -> line.substring(line.indexOf(' ') + 1)).filter(text -> text.startsWith("[")).toList());
        assertEquals("(screen: SolraRex Editor)", player.clickOn("[minecraft:bone]"));
        // The item boxes sit at x 762: the first row still shows its placeholder and only the
        // second gets the bone.
        List<String> itemBoxes = player.run("screen").lines().filter(line -> line.startsWith("762,")).toList();
        assertTrue(itemBoxes.get(0).endsWith(" Item"));
        assertTrue(itemBoxes.get(1).endsWith(" minecraft:bone"));

        player.clickOn("...");
        // Cancel and Escape both return to the editor without touching the row, which still shows
        // the bone.
        assertEquals("(screen: SolraRex Editor)", player.clickOn("Cancel"));
        player.clickOn("...");
        assertEquals("(screen: SolraRex Editor)", player.run("key escape"));
        assertTrue(player.run("screen").contains(" minecraft:bone"));
    }
}
