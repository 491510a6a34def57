// Stand-in for Fabric Loader: finds each fabric.mod.json on the class path and runs its entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.slf4j.LoggerFactory;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
    }

    public static FabricLoader getInstance() {
        // This is null until launch has run, unlike Fabric Loader, where it is always set.
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /**
     * Called by the game as it starts in gameDir. Mods load once a process, as in the game: every
     * main entrypoint, then every client one.
     */
    public static void launch(Path gameDir) throws IOException, ReflectiveOperationException {
        boolean first = instance == null;
        instance = new FabricLoader(gameDir);
        if (!first) return;
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        for (JsonObject mod : mods) {
            LoggerFactory.getLogger("FabricLoader").info("Loading mod {}", mod.get("id").getAsString());
            for (Object entrypoint : entrypoints(mod, "main")) ((ModInitializer) entrypoint).onInitialize();
        }
        for (JsonObject mod : mods) {
            for (Object entrypoint : entrypoints(mod, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        }
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) throws ReflectiveOperationException {
        List<Object> result = new ArrayList<>();
        JsonObject all = mod.getAsJsonObject("entrypoints");
        if (all == null || !all.has(kind)) return result;
        for (JsonElement name : all.getAsJsonArray(kind)) {
            // Each entry must name a class with a no-argument constructor; Fabric's default
            // adapter also accepts method and field references.
            result.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        }
        return result;
    }
}
