/*
 * Builds the server commands that open the mob editor and read or change per-type ability toggles.
 * Brigadier routes each literal to a private handler. The open handler pushes data snapshots to
 * the calling player before the open packet. The list and set handlers read and write
 * MobAbilityConfig through MobAbilityCatalog, and the set handler validates through
 * AbilitySetValidation first. All state lives in those data classes, so this class holds none.
 */
package com.solrarex.commands;

import com.solrarex.data.AbilitySetValidation;
import com.solrarex.data.MobAbilityCatalog;
import com.solrarex.data.MobAbilityConfig;
import com.solrarex.network.AbilitySyncPacket;
import com.solrarex.network.DimensionListSyncPacket;
import com.solrarex.network.LootSyncPacket;
import com.solrarex.network.MobTypeListSyncPacket;
import com.solrarex.network.OpenEditorPacket;
import com.solrarex.network.ServerNetworkUtil;
import com.solrarex.network.SpawnRestrictionSyncPacket;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Registers the {@code /solrarex} command family (permission level 4) and its {@code /mt} alias.
 *
 * <p>{@code /solrarex open} sends each full snapshot (abilities, loot, mob types, spawn
 * restrictions, dimensions) whose channel the player's client has registered, then sends
 * {@link OpenEditorPacket}. {@code /solrarex ability list} and {@code /solrarex ability set}
 * read and change the ability overrides directly.
 */
public class SolraRexCommands {

    /**
     * Must run while commands are being registered; the alias below depends on the node that this
     * registration returns.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The root literal itself has no requirement or executor; each branch checks level 4, so a
        // bare /solrarex does nothing and the alias inherits the same checks.
        LiteralCommandNode<CommandSourceStack> main = dispatcher.register(
                Commands.literal("solrarex")
                        .then(Commands.literal("open")
                                .requires(source -> source.hasPermission(4))
                                .executes(context -> {
                                    openEditor(context.getSource());
                                    // Brigadier treats the returned 1 as one successful execution.
                                    return 1;
                                }))
                        .then(Commands.literal("ability")
                                .requires(source -> source.hasPermission(4))
                                .then(Commands.literal("list")
                                        .executes(context -> {
                                            // Listing has no arguments and only reads data, so it
                                            // never fails.
                                            listAbilities(context.getSource());
                                            return 1;
                                        }))
                                .then(Commands.literal("set")
                                        .then(Commands.argument("entityType", ResourceLocationArgument.id())
                                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggestResource(
                                                        MobAbilityCatalog.vanillaAbilities().keySet().stream().map(EntityType::getKey), builder))
                                                .then(Commands.argument("ability", StringArgumentType.word())
                                                        .suggests((ctx, builder) -> {
                                                            // The entityType argument is already parsed when
                                                            // this suggestion runs, so its id can be read back
                                                            // here.
                                                            ResourceLocation entityTypeId = ResourceLocationArgument.getId(ctx, "entityType");
                                                            // Any registered id resolves, not only the eight
                                                            // suggested ones; an unknown or half-typed id gives
                                                            // null.
                                                            EntityType<?> type = EntityType.byString(entityTypeId.toString()).orElse(null);
                                                            // With null there are no suggestions; for example,
                                                            // minecraft:creeper suggests explosionBreaksBlocks
                                                            // and canSpawn, and minecraft:pig falls back to
                                                            // griefingAllowed and canSpawn.
                                                            List<String> abilities = type != null
                                                                    ? MobAbilityCatalog.abilitiesOf(type)
                                                                    : List.of();
                                                            return SharedSuggestionProvider.suggest(abilities, builder);
                                                        })
                                                        .then(Commands.argument("value", BoolArgumentType.bool())
                                                                .executes(context -> {
                                                                    // Suggestions do not constrain input, so any word
                                                                    // reaches here and setAbility does the real check.
                                                                    setAbility(
                                                                            context.getSource(),
                                                                            ResourceLocationArgument.getId(context, "entityType"),
                                                                            StringArgumentType.getString(context, "ability"),
                                                                            BoolArgumentType.getBool(context, "value")
                                                                    );
                                                                    return 1;
                                                                })))))));

        // Short alias: /mt = /solrarex.
        dispatcher.register(Commands.literal("mt").redirect(main));

    }

    private static void openEditor(CommandSourceStack source) {
        // Only players can open the editor. Each snapshot is sent only if the client registered
        // its channel; the open packet goes last so the editor starts with current data.
        ServerPlayer player = source.getPlayer();
        // There is no player when the source is the console or a command block, and then nothing
        // is sent.
        if (player == null) {
            return;
        }
        if (ServerNetworkUtil.hasClientChannel(player, AbilitySyncPacket.TYPE)) {
            PacketDistributor.sendToPlayer(player, AbilitySyncPacket.fullSnapshot());
        }
        if (ServerNetworkUtil.hasClientChannel(player, LootSyncPacket.TYPE)) {
            PacketDistributor.sendToPlayer(player, LootSyncPacket.fullSnapshot());
        }
        if (ServerNetworkUtil.hasClientChannel(player, MobTypeListSyncPacket.TYPE)) {
            PacketDistributor.sendToPlayer(player, MobTypeListSyncPacket.fullSnapshot());
        }
        if (ServerNetworkUtil.hasClientChannel(player, SpawnRestrictionSyncPacket.TYPE)) {
            PacketDistributor.sendToPlayer(player, SpawnRestrictionSyncPacket.fullSnapshot());
        }
        if (ServerNetworkUtil.hasClientChannel(player, DimensionListSyncPacket.TYPE)) {
            PacketDistributor.sendToPlayer(player, DimensionListSyncPacket.fullSnapshot());
        }
        // It is sent regardless of which snapshot channels were present.
        PacketDistributor.sendToPlayer(player, new OpenEditorPacket());
    }

    /**
     * Covers only the eight types with special lists, in their insertion order, with one chat line
     * per ability; overrides stored for generic types are not shown.
     */
    private static void listAbilities(CommandSourceStack source) {
        for (Map.Entry<EntityType<?>, List<String>> entry : MobAbilityCatalog.vanillaAbilities().entrySet()) {
            EntityType<?> type = entry.getKey();
            for (String abilityKey : entry.getValue()) {
                // This yields true unless an override stored false.
                boolean enabled = MobAbilityConfig.isEnabled(type, abilityKey);
                // With false as the last argument, the line goes only to the caller and is not
                // echoed to other operators.
                source.sendSuccess(
                        () -> Component.translatable("command.solrarex.ability.entry",
                                EntityType.getKey(type).toString(), abilityKey, enabled),
                        false
                );
            }
        }
    }

    private static void setAbility(CommandSourceStack source, ResourceLocation entityTypeId, String abilityKey, boolean value) {
        // Returns null when the id is not registered or the key is not in that type's list; for
        // example, minecraft:pig with canPickUpBlocks is rejected because pigs only have the
        // generic keys.
        EntityType<?> type = AbilitySetValidation.resolveKnownAbility(entityTypeId, abilityKey);
        if (type == null) {
            source.sendFailure(Component.translatable("command.solrarex.ability.unknown",
                    entityTypeId.toString(), abilityKey));
            return;
        }
        // Writes the whole file at once; a value of true deletes the override instead of storing
        // it.
        MobAbilityConfig.setEnabled(type, abilityKey, value);
        // The message uses the registry key of the resolved type, and the true argument also
        // reports it to other operators.
        source.sendSuccess(
                () -> Component.translatable("command.solrarex.ability.set",
                        EntityType.getKey(type).toString(), abilityKey, value),
                true
        );
    }

}
