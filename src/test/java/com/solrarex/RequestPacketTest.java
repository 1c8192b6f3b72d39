/*
 * Checks how the server applies the editor's ability, loot and spawn-restriction request packets.
 * Each test starts a fresh host on its own temporary world through Player, sends requests, and
 * reads the stored results back through the config classes' static lookups. The first test
 * delivers packets for a separately built ServerPlayer. The others send them with
 * PacketDistributor.sendToServer, and the assertions cover both what is kept and what is dropped.
 */
package com.solrarex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrarex.client.ClientMobLootCache;
import com.solrarex.data.MobAbilityConfig;
import com.solrarex.data.MobLootConfig;
import com.solrarex.data.MobSpawnRestrictionConfig;
import com.solrarex.network.LootEntryRow;
import com.solrarex.network.SetAbilityRequestPacket;
import com.solrarex.network.SetLootRequestPacket;
import com.solrarex.network.SetSpawnRestrictionRequestPacket;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the server makes of the editor's requests. */
class RequestPacketTest {

    private static final ResourceLocation ZOMBIE = ResourceLocation.parse("minecraft:zombie");

    @TempDir
    Path world;

    @Test
    void requestsFromAPlayerBelowLevelFourChangeNothing() throws IOException {
        new Player(world);
        // The 3 given to the guest is one below the level four that the test name sets as needed
        // for a request to take effect.
        ServerPlayer guest = new ServerPlayer(new MinecraftServer(world).overworld(), 3);
        NetworkRegistry.deliver(false, new SetAbilityRequestPacket(ZOMBIE, "canBreakDoors", false), guest);
        NetworkRegistry.deliver(false, new SetLootRequestPacket(ZOMBIE, true, List.of()), guest);
        NetworkRegistry.deliver(false, new SetSpawnRestrictionRequestPacket(ZOMBIE,
                List.of(ResourceLocation.parse("minecraft:the_nether")), List.of(), 0, 15), guest);
        assertTrue(MobAbilityConfig.allOverrides().isEmpty());
        assertTrue(MobLootConfig.configuredTypeIds().isEmpty());
        assertTrue(MobSpawnRestrictionConfig.configuredTypeIds().isEmpty());
        // Files.list holds the directory open, so try-with-resources closes the stream; a count of
        // zero shows that no config file was written into the world folder.
        try (var files = Files.list(world)) {
            assertEquals(0, files.count());
        }
    }

    @Test
    void anAbilityRequestForAKeyOutsideTheTypesListIsIgnored() {
        new Player(world);
        // The first request names a key outside the types list and the second names
        // minecraft:dragon; neither may add an override.
        PacketDistributor.sendToServer(new SetAbilityRequestPacket(ZOMBIE, "griefingAllowed", false));
        PacketDistributor.sendToServer(new SetAbilityRequestPacket(ResourceLocation.parse("minecraft:dragon"), "canSpawn", false));
        assertTrue(MobAbilityConfig.allOverrides().isEmpty());
    }

    @Test
    void lootRowsAreCappedOrderedAndClamped() {
        new Player(world);
        List<LootEntryRow> rows = new ArrayList<>(List.of(
                new LootEntryRow(ResourceLocation.parse("minecraft:bone"), 5, 2, 1.5f),
                new LootEntryRow(ResourceLocation.parse("minecraft:string"), -3, -1, -0.2f)));
        // Two odd rows plus 40 diamond rows make 42, so the cap of 32 keeps bone, string and the
        // first 30 diamond rows, in the order sent.
        for (int i = 0; i < 40; i++) {
            rows.add(new LootEntryRow(ResourceLocation.parse("minecraft:diamond"), 1, 1, 0.5f));
        }
        PacketDistributor.sendToServer(new SetLootRequestPacket(ZOMBIE, false, rows));
        List<MobLootConfig.Entry> stored = MobLootConfig.entriesOf(EntityType.ZOMBIE);
        assertEquals(32, stored.size());
        // Bone was sent as 5, 2, 1.5: the counts are swapped into 2..5 and the chance is clamped
        // down to 1.0.
        assertEquals("minecraft:bone 2..5 1.0", describe(stored.get(0)));
        // String was sent as -3, -1, -0.2: each negative value is clamped up to zero.
        assertEquals("minecraft:string 0..0 0.0", describe(stored.get(1)));
        // The client-side cache must hold the same 32 rows after the request.
        assertEquals(32, ClientMobLootCache.entriesOf(ZOMBIE).size());
    }

    private static String describe(MobLootConfig.Entry entry) {
        // Joins item, min..max count and chance into one string, so a single compare checks all
        // four fields.
        return entry.item + " " + entry.minCount + ".." + entry.maxCount + " " + entry.chance;
    }

    @Test
    void lightBoundsAreReorderedAndClampedToZeroToFifteen() {
        new Player(world);
        // Sent as min 12 and max 3, stored as 3..12.
        PacketDistributor.sendToServer(new SetSpawnRestrictionRequestPacket(ZOMBIE, List.of(), List.of(), 12, 3));
        MobSpawnRestrictionConfig.Restriction stored = MobSpawnRestrictionConfig.get(EntityType.ZOMBIE);
        assertEquals(3, stored.minLight);
        assertEquals(12, stored.maxLight);
        // 20 and -4 reorder to -4..20 and clamp to 0..15, the whole range; with both lists empty,
        // the zombie must then have no stored restriction.
        PacketDistributor.sendToServer(new SetSpawnRestrictionRequestPacket(ZOMBIE, List.of(), List.of(), 20, -4));
        assertTrue(MobSpawnRestrictionConfig.configuredTypeIds().isEmpty());
    }
}
