// The example host: plays the game's part for the mod in one process (the stand-in server and one client),
// and runs the lines typed on standard input against it. It is not part of the mod jar.
package example;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.suggestion.Suggestion;
import com.solrarex.SolraRex;
import com.solrarex.SolraRexClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingConversionEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Loads the mod once, starts a server on a world folder with one local op player, and runs typed lines. */
public final class ExampleHost {

    private static boolean modLoaded;

    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Minecraft client;

    /** Starts the server on the world folder and joins the local player (permission level 4). */
    public ExampleHost(Path worldFolder) {
        loadMod();
        server = new MinecraftServer(worldFolder);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        Connection connection = new Connection();
        player = new ServerPlayer(server.overworld(), 4);
        new ServerGamePacketListenerImpl(connection, player);
        client = new Minecraft(new Window(1920, 1080, 2));
        client.level = new ClientLevel(Level.OVERWORLD, server.registryAccess());
        client.player = new LocalPlayer(client.level, new ClientPacketListener(connection));
    }

    /** The game constructs each mod once per process, on its mod bus, then posts the lifecycle events. */
    private static void loadMod() {
        if (modLoaded) {
            return;
        }
        IEventBus modBus = BusBuilder.builder().build();
        new SolraRex(modBus, new ModContainer(SolraRex.MOD_ID) {
        });
        new SolraRexClient(modBus);
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modLoaded = true;
    }

    public static void main(String[] args) throws Exception {
        Path world = Path.of(args.length > 0 ? args[0] : "target/world");
        java.nio.file.Files.createDirectories(world);
        ExampleHost host = new ExampleHost(world);
        System.out.println("SolraRex example host on " + world.toAbsolutePath() + "; type 'quit' to stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (!line.isBlank()) {
                // Trailing spaces stay: "/cmd " asks what may follow.
                String output = host.run(line.stripLeading());
                if (!output.isEmpty()) {
                    System.out.println(output);
                }
            }
        }
    }

    /** Runs one input line and returns what it printed. */
    public String run(String line) {
        Screen before = client.screen;
        List<String> out = new ArrayList<>();
        String[] words = line.split(" ");
        try {
            switch (line.startsWith("/") ? "/" : words[0]) {
                case "/" -> command(line, out);
                case "screen" -> screen(out);
                case "click" -> client.screen.mouseClicked(number(words[1]), number(words[2]), 0);
                case "scroll" -> client.screen.mouseScrolled(number(words[1]), number(words[2]), 0, number(words[3]));
                case "type" -> line.substring(5).chars().forEach(c -> client.screen.charTyped((char) c, 0));
                case "key" -> client.screen.keyPressed(Map.of("escape", 256, "backspace", 259, "enter", 257).get(words[1]), 0, 0);
                case "summon" -> summon(words, out);
                case "kill" -> kill(entity(words[1], server.overworld()), out);
                case "explode" -> explode(entity(words[1], server.overworld()), out);
                case "grief" -> out.add(NeoForge.EVENT_BUS.post(new EntityMobGriefingEvent(server.overworld(),
                        entity(words[1], server.overworld()))).canGrief() ? "allowed" : "denied");
                case "infect" -> out.add(NeoForge.EVENT_BUS.post(new LivingConversionEvent.Pre(
                        (LivingEntity) entity("villager", server.overworld()), EntityType.ZOMBIE_VILLAGER))
                        .isCanceled() ? "cancelled" : "converted");
                default -> out.add("Unknown input: " + words[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException e) {
            out.add("Cannot run '" + line + "': " + (e.getMessage() != null ? e.getMessage() : "missing or wrong arguments"));
        }
        for (Component message : client.player.chat) {
            out.add(message.getString());
        }
        client.player.chat.clear();
        if (client.screen != before) {
            out.add(client.screen == null ? "(screen closed)" : "(screen: " + client.screen.getTitle().getString() + ")");
        }
        return String.join("\n", out);
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }

    private void command(String line, List<String> out) {
        CommandSourceStack source = player.createCommandSourceStack();
        server.getCommands().performPrefixedCommand(source, line);
        // As the chat box does, offer what may come next when the typed command is incomplete.
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        String input = line.substring(1);
        ParseResults<CommandSourceStack> parse = dispatcher.parse(input, source);
        if (parse.getError() != null) {
            List<String> suggestions = dispatcher.getCompletionSuggestions(parse).join()
                    .getList().stream().map(Suggestion::getText).toList();
            if (!suggestions.isEmpty()) {
                out.add("suggestions: " + String.join(", ", suggestions));
            }
        }
    }

    private void screen(List<String> out) {
        if (client.screen == null) {
            out.add("(no screen)");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        // With the mouse at -1,-1, no widget at non-negative coordinates counts as hovered, so no
        // tooltip is recorded.
        client.screen.render(graphics, -1, -1, 0);
        for (GuiGraphics.Drawn drawn : graphics.drawn()) {
            out.add(drawn.x() + "," + drawn.y() + " " + drawn.text());
        }
    }

    private Entity entity(String typeId, Level level) {
        EntityType<?> type = EntityType.byString(typeId).orElseThrow(() -> new IllegalArgumentException("unknown entity type " + typeId));
        Entity entity = type.create(level);
        if (entity == null) {
            throw new IllegalArgumentException(typeId + " cannot be made here");
        }
        entity.setPos(0.5, 64, 0.5);
        return entity;
    }

    /** A natural spawn: finalize-spawn first, then the join unless the spawn was cancelled. */
    private void summon(String[] words, List<String> out) {
        ServerLevel level = server.overworld();
        if (words.length > 2) {
            level = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(words[2])));
            level.setBiomeAndLight(ResourceKey.create(Registries.BIOME, ResourceLocation.parse(words[3])),
                    Integer.parseInt(words[4]));
        }
        if (!(entity(words[1], level) instanceof Mob mob)) {
            throw new IllegalArgumentException(words[1] + " is not a mob");
        }
        if (NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, level, mob.getX(), mob.getY(), mob.getZ())).isSpawnCancelled()) {
            out.add("spawn cancelled");
            return;
        }
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(mob, level));
        out.add("spawned " + EntityType.getKey(mob.getType()));
        if (mob instanceof Zombie zombie) {
            out.add("can break doors: " + zombie.canBreakDoors());
        }
        if (mob instanceof EnderMan) {
            out.add("goals: " + mob.goalSelector.getAvailableGoals().stream()
                    .map(WrappedGoal::getGoal).map(goal -> goal.getClass().getSimpleName()).collect(Collectors.joining(", ")));
        }
    }

    /** A death with the type's one normal drop. */
    private void kill(Entity entity, List<String> out) {
        // The game rolls the type's loot table; here each type drops one fixed item, rotten flesh
        // by default.
        ItemStack normal = new ItemStack(Map.of(EntityType.SKELETON, Items.BONE, EntityType.CREEPER, Items.GUNPOWDER,
                EntityType.ENDERMAN, Items.ENDER_PEARL, EntityType.SPIDER, Items.STRING, EntityType.PIG, Items.PORKCHOP)
                .getOrDefault(entity.getType(), Items.ROTTEN_FLESH));
        List<ItemEntity> drops = new ArrayList<>(List.of(
                new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), normal)));
        NeoForge.EVENT_BUS.post(new LivingDropsEvent((LivingEntity) entity, drops));
        StringJoiner shown = new StringJoiner(", ", "drops: ", "").setEmptyValue("no drops");
        for (ItemEntity drop : drops) {
            shown.add(drop.getItem().getCount() + " " + BuiltInRegistries.ITEM.getKey(drop.getItem().getItem()));
        }
        out.add(shown.toString());
    }

    /** An explosion caused by the entity, a ghast's through a fireball it owns, over the blocks around it. */
    private void explode(Entity entity, List<String> out) {
        Entity source = entity;
        if (entity.getType() == EntityType.GHAST) {
            Projectile fireball = (Projectile) EntityType.FIREBALL.create(entity.level());
            fireball.setOwner(entity);
            source = fireball;
        }
        Explosion explosion = new Explosion(entity.level(), source, entity.getX(), entity.getY(), entity.getZ(), 1.5f);
        // The entity list is always empty here, whereas the game passes the entities in range.
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(entity.level(), explosion, new ArrayList<>()));
        out.add(explosion.getToBlow().size() + " blocks broken");
    }
}
