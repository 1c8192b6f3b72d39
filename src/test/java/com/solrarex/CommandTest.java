/*
 * Drives a Player against a temporary world folder to check three things: loading registers every
 * payload channel, a server start reads the saved JSON files and the registries, and the ability
 * commands set, list, refuse and suggest as expected. A new Player built on the same folder reads
 * back what an earlier one wrote, which is how the restart test works. Both the "/solrarex" and
 * "/mt" command roots are used, and the tests expect them to reach the same settings.
 */
package com.solrarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrarex.data.DimensionRegistry;
import com.solrarex.data.EntityTypeRegistry;
import com.solrarex.data.MobAbilityConfig;
import com.solrarex.network.AbilitySyncPacket;
import com.solrarex.network.DimensionListSyncPacket;
import com.solrarex.network.LootSyncPacket;
import com.solrarex.network.MobTypeListSyncPacket;
import com.solrarex.network.OpenEditorPacket;
import com.solrarex.network.SetAbilityRequestPacket;
import com.solrarex.network.SetLootRequestPacket;
import com.solrarex.network.SetSpawnRestrictionRequestPacket;
import com.solrarex.network.SpawnRestrictionSyncPacket;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.ConnectionProtocol;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loading the mod, the ability commands, and what a server start reads back from the world folder. */
class CommandTest {

    /**
     * JUnit creates a fresh empty directory for each test method, so no JSON file written by one
     * test is seen by another.
     */
    @TempDir
    Path world;

    @Test
    void loadingRegistersPayloadsAndServerStartReadsTheWorld() throws IOException {
        // The file is written before the Player is built, so the assertion below passes only if
        // starting up reads it; the same creeper canSpawn=false override makes the last summon
        // come back cancelled.
        Files.writeString(world.resolve("solrarex_abilities.json"), "{\"minecraft:creeper\": {\"canSpawn\": false}}");
        Player player = new Player(world);
        assertFalse(MobAbilityConfig.isEnabled(EntityType.CREEPER, "canSpawn"));
        // Each of the nine payload types needs a PLAY channel on the client connection;
        // ClientNetworkUtil.canSendToServerOrWarn makes the same check before an edit is sent, and
        // without the channel it warns in chat instead of sending.
        Stream.of(OpenEditorPacket.TYPE, AbilitySyncPacket.TYPE, LootSyncPacket.TYPE, MobTypeListSyncPacket.TYPE,
                SpawnRestrictionSyncPacket.TYPE, DimensionListSyncPacket.TYPE, SetAbilityRequestPacket.TYPE,
                SetLootRequestPacket.TYPE, SetSpawnRestrictionRequestPacket.TYPE).forEach(type -> assertTrue(
                NetworkRegistry.hasChannel(Minecraft.getInstance().getConnection().getConnection(), ConnectionProtocol.PLAY, type.id())));
        // The order is by full id string, so "the_end" comes before "the_nether".
        assertEquals(List.of("minecraft:overworld", "minecraft:the_end", "minecraft:the_nether"),
                DimensionRegistry.allDimensionIds().stream().map(ResourceLocation::toString).toList());
        List<ResourceLocation> types = EntityTypeRegistry.allTypeIds();
        assertTrue(types.contains(ResourceLocation.parse("minecraft:zombie")));
        // Sorting by ResourceLocation's natural order must leave the list unchanged, i.e. it must
        // agree with the toString ordering EntityTypeRegistry.init used.
        assertEquals(types.stream().sorted().toList(), types);
        assertEquals("spawn cancelled", player.run("summon creeper"));
    }

    @Test
    void listShowsEverySpecialAbilityInEnglish() {
        Player player = new Player(world);
        player.run("/solrarex ability set minecraft:creeper explosionBreaksBlocks false");
        // Every ability line is printed with its current value, not only the overrides, so the
        // untouched villager canSpawn still appears as true at the end.
        List<String> lines = player.run("/mt ability list").lines().toList();
        assertEquals(18, lines.size());
        assertEquals("minecraft:creeper: explosionBreaksBlocks = false", lines.get(0));
        assertEquals("minecraft:villager: canSpawn = true", lines.get(17));
    }

    @Test
    void setStoresTheValueAndTheDefaultRemovesIt() throws IOException {
        Player player = new Player(world);
        // A set must change both the live config (checked next) and the file on disk.
        assertEquals("Set minecraft:zombie canBreakDoors to false",
                player.run("/solrarex ability set minecraft:zombie canBreakDoors false"));
        assertFalse(MobAbilityConfig.isEnabled(EntityType.ZOMBIE, "canBreakDoors"));
        Path file = world.resolve("solrarex_abilities.json");
        assertTrue(Files.readString(file).contains("\"canBreakDoors\": false"));
        // Setting the value back to true drops the override, so the file shrinks to an empty JSON
        // object instead of keeping an entry that equals the default.
        player.run("/solrarex ability set minecraft:zombie canBreakDoors true");
        assertEquals("{}", Files.readString(file).trim());
    }

    @Test
    void unknownTypeOrKeyOutsideTheTypesListIsRefused() {
        Player player = new Player(world);
        // An id that is not a registered entity type is refused with the same message as an
        // unknown ability.
        assertEquals("Unknown entity type or ability: minecraft:dragon canSpawn",
                player.run("/solrarex ability set minecraft:dragon canSpawn false"));
        // Zombie has a special list, so the generic key is not one of its abilities.
        assertEquals("Unknown entity type or ability: minecraft:zombie griefingAllowed",
                player.run("/solrarex ability set minecraft:zombie griefingAllowed false"));
        // A refused set must leave no override in memory and must not create the file at all.
        assertTrue(MobAbilityConfig.allOverrides().isEmpty());
        assertFalse(Files.exists(world.resolve("solrarex_abilities.json")));
    }

    @Test
    void suggestionsOfferTheSpecialTypesThenTheTypesAbilities() {
        Player player = new Player(world);
        // Type suggestions begin with the types that have a special ability list, in id order.
        assertTrue(player.run("/solrarex ability set ").startsWith("suggestions: minecraft:creeper, minecraft:enderman, "));
        // The trailing newline pins the whole first line: enderman offers its two block keys plus
        // canSpawn, while a pig, with no special list, gets only the generic canSpawn and
        // griefingAllowed.
        assertTrue(player.run("/solrarex ability set minecraft:enderman ")
                .startsWith("suggestions: canPickUpBlocks, canPlaceBlocks, canSpawn\n"));
        assertTrue(player.run("/solrarex ability set minecraft:pig ").startsWith("suggestions: canSpawn, griefingAllowed\n"));
    }

    @Test
    void settingsSurviveARestartAndAnEmptyOrMalformedFileMeansNoOverrides() throws IOException {
        Player player = new Player(world);
        // Clicking at (20, 40) focuses the mob filter, and (20, 55) is the first row of the
        // filtered list, here the zombie.
        player.run("/solrarex ability set minecraft:zombie canBreakDoors false", "/solrarex open", "click 20 40",
                "type zomb", "click 20 55");
        player.clickOn("[ ] minecraft:the_nether");
        player.clickOn("Add row");
        player.clickOn("...");
        // Types into the picker's search, then clicks the grid cell at (14, 50); the drop check
        // after the restart shows it picked a bone.
        player.run("type bone", "click 14 50");
        player.clickOn("Save");

        Player restarted = new Player(world);
        // In the nether, the only dimension ticked, the zombie spawns and keeps the saved
        // canBreakDoors=false; the overworld spawn is cancelled by the restriction.
        assertEquals("spawned minecraft:zombie\ncan break doors: false",
                restarted.run("summon zombie minecraft:the_nether minecraft:nether_wastes 15"));
        assertEquals("spawn cancelled", restarted.run("summon zombie minecraft:overworld minecraft:plains 15"));
        assertTrue(restarted.run("kill zombie").contains("1 minecraft:bone"));

        // An empty abilities file must count as no overrides rather than stopping the start.
        Files.writeString(world.resolve("solrarex_abilities.json"), "");
        new Player(world);
        assertTrue(MobAbilityConfig.allOverrides().isEmpty());

        for (String file : List.of("solrarex_abilities.json", "solrarex_loot.json", "solrarex_spawn_restrictions.json")) {
            // All three files are cut off inside an array, so none of them is valid JSON.
            Files.writeString(world.resolve(file), "{\"minecraft:zombie\": [");
        }
        Player malformed = new Player(world);
        // Start still succeeds with every setting at its default: the overworld spawn is allowed,
        // doors are breakable again and no bone drops.
        assertEquals("spawned minecraft:zombie\ncan break doors: true",
                malformed.run("summon zombie minecraft:overworld minecraft:plains 15"));
        assertFalse(malformed.run("kill zombie").contains("minecraft:bone"));
    }
}
