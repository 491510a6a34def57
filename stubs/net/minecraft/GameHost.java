// Stand-in for the game itself: Minecraft's client with its built-in server, driven from the console.
package net.minecraft;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

/**
 * Loads the mods, runs one server on world/ with config/ beside it, and plays console lines:
 * players joining, typing commands and, for the first to join, using the screens of this client.
 */
public final class GameHost {
    private static final String[] NATURES = ("Hardy Lonely Brave Adamant Naughty Bold Docile Relaxed Impish Lax Timid "
            + "Hasty Serious Jolly Naive Modest Mild Quiet Bashful Rash Calm Gentle Sassy Careful Quirky").split(" ");
    private static final Random RANDOM = new Random();

    private final MinecraftServer server;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Map<class_3222, Integer> chatPrinted = new HashMap<>();
    private class_310 client;
    private int mouseX = -1;
    private int mouseY = -1;
    private int waitTicks;
    private String screenPrinted = "";

    public GameHost(Path gameDir) throws IOException, ReflectiveOperationException {
        FabricLoader.launch(gameDir);
        server = new MinecraftServer(gameDir.resolve("world"));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, server.method_30611(), class_2170.class_5364.field_25421);
        System.out.println("[host] menu types " + class_7923.field_41187.entries.keySet() + ", payloads to the server "
                + PayloadTypeRegistry.playC2S() + ", to the client " + PayloadTypeRegistry.playS2C());
    }

    public static void main(String[] args) throws Exception {
        GameHost host = new GameHost(Path.of(""));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
                // The end of input stops the game, as below.
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        // 20 ticks a second; a waiting line is handled between two ticks, on this one thread.
        for (long next = System.nanoTime(); ; next += 50_000_000L) {
            host.tick();
            host.printNew();
            String line = host.waitTicks > 0 ? null : lines.poll();
            if (host.waitTicks > 0) host.waitTicks--;
            if (line != null) {
                System.out.println("> " + line);
                try {
                    if (!host.handle(line)) break;
                } catch (RuntimeException e) {
                    System.out.println("[host] could not run '" + line + "': " + e);
                }
            }
            Thread.sleep(Math.max(0, (next + 50_000_000L - System.nanoTime()) / 1_000_000L));
        }
        host.stop();
    }

    /** Plays one console line; false for stop. */
    public boolean handle(String line) {
        String[] w = line.trim().split(" +");
        switch (w[0]) {
            case "" -> { }
            case "join" -> join(w[1]);
            // This only drops the player from the list; the game also saves the player and tells
            // the others they left.
            case "leave" -> server.method_3760().players.remove(player(w[1]).method_5667());
            case "pokemon" -> givePokemon(player(w[1]), w[2], Integer.parseInt(w[3]), w.length > 4 && w[4].equals("shiny"));
            case "money" -> {
                if (w.length > 2) PlayerExtensionKt.setCobbleDollars(player(w[1]), new BigInteger(w[2]));
                System.out.println("[host] " + w[1] + " has " + PlayerExtensionKt.getCobbleDollars(player(w[1])) + " CobbleDollars");
            }
            case "party" -> printParty(player(w[1]));
            case "click" -> {
                int slot = Integer.parseInt(w[1]);
                hover(slot);
                // The click is applied to the client's menu and to the server's menu directly,
                // where the game sends it from the client to the server as a packet.
                client.player.field_7512.method_7593(slot, 0, class_1713.field_7790, client.player);
                client.connection.field_7512.method_7593(slot, 0, class_1713.field_7790, client.connection);
            }
            case "hover" -> hover(Integer.parseInt(w[1]));
            case "press" -> {
                String label = line.trim().substring(6).trim();
                client.field_1755.buttons.stream().filter(b -> b.message.getString().equals(label)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("no button " + label)).press();
            }
            case "close" -> client.field_1755.method_25419();
            case "wait" -> waitTicks = (int) (Double.parseDouble(w[1]) * 20);
            case "stop" -> {
                return false;
            }
            default -> {
                if (line.trim().startsWith("/")) command(null, line.trim().substring(1));
                else if (w.length > 1 && w[1].startsWith("/")) command(player(w[0]), line.trim().substring(w[0].length()).trim().substring(1));
                else System.out.println("[host] unknown line: " + line);
            }
        }
        return true;
    }

    public void tick() {
        server.tick();
        if (client != null) client.runTasks();
    }

    public void stop() {
        // This only fires the stopping event; the game also saves its worlds as it shuts down.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
    }

    public class_3222 player(String name) {
        return server.method_3760().players.values().stream().filter(p -> p.method_7334().getName().equals(name))
                .findFirst().orElseThrow(() -> new IllegalArgumentException(name + " is not online"));
    }

    /** What the client's screen draws, its slots first brought up to date from the server's menu. */
    public String screenText() {
        if (client == null || client.field_1755 == null) return "(no screen)\n";
        class_1703 clientMenu = client.player.field_7512, serverMenu = client.connection.field_7512;
        if (clientMenu != null && serverMenu != null) {
            // Client slots are copied straight from the server's menu on each call, where the game
            // sends slot updates in packets.
            for (int i = 0; i < serverMenu.slots.size(); i++) {
                class_1735 slot = clientMenu.slots.get(i);
                slot.inventory.method_5447(slot.index, serverMenu.slots.get(i).method_7677());
            }
        }
        class_332 graphics = new class_332();
        client.field_1755.method_25394(graphics, mouseX, mouseY, 0);
        return "== " + client.field_1755.field_22785.getString() + " ==\n" + String.join("\n", graphics.lines) + "\n";
    }

    private void join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server, new GameProfile(uuid, name));
        server.method_3760().players.put(uuid, player);
        if (client == null) client = new class_310(player);
    }

    private void command(class_3222 player, String command) {
        class_2168 source = new class_2168(server, player);
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    private void givePokemon(class_3222 player, String species, int level, boolean shiny) {
        Pokemon pokemon = new Pokemon();
        pokemon.species = new Pokemon.Name(species.substring(0, 1).toUpperCase() + species.substring(1));
        pokemon.level = level;
        pokemon.shiny = shiny;
        pokemon.nature = new Pokemon.Name(NATURES[RANDOM.nextInt(NATURES.length)]);
        pokemon.caughtBall = new PokeBall(class_2960.method_60655("cobblemon", "poke_ball"));
        for (Stats stat : Stats.values()) pokemon.ivs.put(stat, RANDOM.nextInt(32));
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (!party.add(pokemon)) {
            PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player.method_5667(), server.method_30611());
            pc.set(pc.getFirstAvailablePosition(), pokemon);
        }
    }

    private void printParty(class_3222 player) {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        for (int i = 0; i < 6; i++) {
            if (party.get(i) != null) System.out.println("[host] party " + (i + 1) + ": " + describe(party.get(i)));
        }
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player.method_5667(), server.method_30611());
        for (PCStore store : new PCStore[] {pc, party.getOverflowPC(server.method_30611())}) {
            for (int box = 0; box < PCStore.BOXES; box++) {
                for (int slot = 0; slot < PCStore.SLOTS; slot++) {
                    Pokemon pokemon = store.get(new PCPosition(box, slot));
                    if (pokemon != null) {
                        System.out.println("[host] " + (store == pc ? "PC" : "overflow") + " box " + (box + 1)
                                + " slot " + (slot + 1) + ": " + describe(pokemon));
                    }
                }
            }
        }
    }

    private static String describe(Pokemon pokemon) {
        return pokemon.getSpecies().getName() + " Lv." + pokemon.getLevel() + (pokemon.getShiny() ? " shiny" : "")
                + (pokemon.getNickname() != null ? " \"" + pokemon.getNickname().getString() + "\"" : "");
    }

    private void hover(int slotIndex) {
        if (client.field_1755 instanceof class_465<?> screen) {
            class_1735 slot = screen.field_2797.method_7611(slotIndex);
            mouseX = screen.field_2776 + slot.x + 8;
            mouseY = screen.field_2800 + slot.y + 8;
        }
    }

    /** Prints the chat lines each player got since the last call, and the screen when it changed. */
    private void printNew() {
        for (class_3222 player : server.method_3760().players.values()) {
            int printed = chatPrinted.getOrDefault(player, 0);
            for (class_2561 message : player.messages.subList(printed, player.messages.size())) {
                System.out.println("[" + player.method_7334().getName() + "] " + message.getString());
                printHover(message);
            }
            chatPrinted.put(player, player.messages.size());
        }
        String screen = client == null ? "" : screenText();
        if (!screen.equals(screenPrinted)) System.out.print(screen);
        screenPrinted = screen;
    }

    private static void printHover(class_2561 text) {
        if (!(text instanceof class_5250 mutable)) return;
        if (mutable.style.hoverEvent() != null) {
            for (String line : mutable.style.hoverEvent().value().getString().split("\n")) System.out.println("      " + line);
        }
        mutable.siblings.forEach(GameHost::printHover);
    }
}
