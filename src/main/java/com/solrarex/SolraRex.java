/*
 * Connects the mod to NeoForge. The constructor puts the setup and payload handlers on the mod's
 * own bus, and puts the command, server-start and seven enforcement listeners on the global game
 * bus. Payload registration adds six server-to-client packets and three client-to-server request
 * packets, and each one is decoded by its CODEC and passed to its static handle method. On each
 * server start, the three config stores and two registries are initialised for that server.
 */
package com.solrarex;

import com.solrarex.commands.SolraRexCommands;
import com.solrarex.data.DimensionRegistry;
import com.solrarex.data.EntityTypeRegistry;
import com.solrarex.data.MobAbilityConfig;
import com.solrarex.data.MobLootConfig;
import com.solrarex.data.MobSpawnRestrictionConfig;
import com.solrarex.enforcement.EndermanBlockGoalListener;
import com.solrarex.enforcement.MobExplosionGriefingListener;
import com.solrarex.enforcement.MobGriefingAbilityListener;
import com.solrarex.enforcement.MobLootDropListener;
import com.solrarex.enforcement.MobSpawnAbilityListener;
import com.solrarex.enforcement.ZombieDoorBreakingListener;
import com.solrarex.enforcement.ZombieVillagerInfectionListener;
import com.solrarex.network.AbilitySyncPacket;
import com.solrarex.network.DimensionListSyncPacket;
import com.solrarex.network.LootSyncPacket;
import com.solrarex.network.MobTypeListSyncPacket;
import com.solrarex.network.OpenEditorPacket;
import com.solrarex.network.SetAbilityRequestPacket;
import com.solrarex.network.SetLootRequestPacket;
import com.solrarex.network.SetSpawnRestrictionRequestPacket;
import com.solrarex.network.SpawnRestrictionSyncPacket;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(SolraRex.MOD_ID)
public class SolraRex {

    public static final String MOD_ID = "solrarex";
    /**
     * Shared with SolraRexClient, which logs through this same logger.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public SolraRex(IEventBus modEventBus, ModContainer modContainer) {
        // Setup and payload registration are mod-lifecycle events, so they are subscribed on the
        // mod bus; the listeners from here on use NeoForge.EVENT_BUS instead.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::onRegisterPayloads);
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(this::onServerStarting);
        // The enforcement handlers are static methods, so they are registered as method references
        // with no instance; each receives every event of its parameter type.
        NeoForge.EVENT_BUS.addListener(MobGriefingAbilityListener::onMobGriefing);
        NeoForge.EVENT_BUS.addListener(MobExplosionGriefingListener::onExplosionDetonate);
        NeoForge.EVENT_BUS.addListener(ZombieDoorBreakingListener::onEntityJoin);
        NeoForge.EVENT_BUS.addListener(ZombieVillagerInfectionListener::onLivingConversionPre);
        NeoForge.EVENT_BUS.addListener(EndermanBlockGoalListener::onEntityJoin);
        NeoForge.EVENT_BUS.addListener(MobLootDropListener::onLivingDrops);
        NeoForge.EVENT_BUS.addListener(MobSpawnAbilityListener::onFinalizeSpawn);
        LOGGER.info("SolraRex loading...");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("SolraRex common setup complete.");
    }

    private void onRegisterPayloads(final RegisterPayloadHandlersEvent event) {
        // Payload types registered here are namespaced under MOD_ID.
        PayloadRegistrar registrar = event.registrar(MOD_ID);
        // optional() keeps a connection from being refused when the other side lacks these
        // payloads. playToClient types are sent by the server and handled on the client, and
        // playToServer types go the other way.
        registrar.optional()
                .playToClient(OpenEditorPacket.TYPE, OpenEditorPacket.CODEC,
                        (payload, context) -> OpenEditorPacket.handle(payload, context))
                .playToClient(AbilitySyncPacket.TYPE, AbilitySyncPacket.CODEC,
                        (payload, context) -> AbilitySyncPacket.handle(payload, context))
                .playToClient(LootSyncPacket.TYPE, LootSyncPacket.CODEC,
                        (payload, context) -> LootSyncPacket.handle(payload, context))
                .playToClient(MobTypeListSyncPacket.TYPE, MobTypeListSyncPacket.CODEC,
                        (payload, context) -> MobTypeListSyncPacket.handle(payload, context))
                .playToClient(SpawnRestrictionSyncPacket.TYPE, SpawnRestrictionSyncPacket.CODEC,
                        (payload, context) -> SpawnRestrictionSyncPacket.handle(payload, context))
                .playToClient(DimensionListSyncPacket.TYPE, DimensionListSyncPacket.CODEC,
                        (payload, context) -> DimensionListSyncPacket.handle(payload, context))
                .playToServer(SetAbilityRequestPacket.TYPE, SetAbilityRequestPacket.CODEC,
                        (payload, context) -> SetAbilityRequestPacket.handle(payload, context))
                .playToServer(SetLootRequestPacket.TYPE, SetLootRequestPacket.CODEC,
                        (payload, context) -> SetLootRequestPacket.handle(payload, context))
                .playToServer(SetSpawnRestrictionRequestPacket.TYPE, SetSpawnRestrictionRequestPacket.CODEC,
                        (payload, context) -> SetSpawnRestrictionRequestPacket.handle(payload, context));
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        // Adds the mod's commands to the dispatcher the event supplies.
        SolraRexCommands.register(event.getDispatcher());
    }

    private void onServerStarting(ServerStartingEvent event) {
        // ServerStartingEvent fires for every server start, including each world opened in single
        // player, so each store is loaded again for the server being started.
        MobAbilityConfig.init(event.getServer());
        MobLootConfig.init(event.getServer());
        MobSpawnRestrictionConfig.init(event.getServer());
        // Unlike the other four calls, this one takes no server argument.
        EntityTypeRegistry.init();
        DimensionRegistry.init(event.getServer());
    }
}
