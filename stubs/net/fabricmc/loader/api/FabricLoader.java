// Stand-in for Fabric Loader: the mods are the fabric.mod.json files on the class path; the game directory is the working directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private boolean launched;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    /** Each mod's fabric.mod.json. */
    public static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read fabric.mod.json", e);
        }
        return mods;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject declared = mod.getAsJsonObject("entrypoints");
            if (declared != null && declared.has(key)) {
                for (JsonElement entrypoint : declared.getAsJsonArray(key)) {
                    try {
                        // Only plain class-name strings are read, each built with its public
                        // no-argument constructor. Fabric Loader also accepts objects with an
                        // adapter and a value, and "Class::member" references, which throw here.
                        entrypoints.add(type.cast(Class.forName(entrypoint.getAsString()).getConstructor().newInstance()));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Unable to create entrypoint " + entrypoint, e);
                    }
                }
            }
        }
        return entrypoints;
    }

    /** Calls every "main" entrypoint, once, as the loader does when the game starts. */
    public synchronized void launch() {
        if (!launched) {
            launched = true;
            getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
    }
}
