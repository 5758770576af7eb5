/*
 * Holds the mod's settings as mutable static fields and moves them to and from a pretty-printed
 * JSON file in the Fabric config directory. load clears the collections, reads each key with a
 * per-key fallback, and returns early on success. If the file is absent or any read throws, load
 * restores every default and calls save, which writes the file anew from the current field values.
 */
package com.fenvitra.lootrcontainercompat;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public final class Config {
    private static final Path FILE = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("lootr_container_compat.json");

    public static boolean enabled = true;
    public static boolean scanLoadedChunks = true;
    public static boolean debugLogging = false;
    public static boolean inferBlockLootTables = true;
    public static boolean inferStructureLootTables = true;
    public static boolean inferOnlyWithPlayerPlacedProperty = true;
    /**
     * These sets are final and shared, so load refills them in place rather than replacing them,
     * and any code holding a reference sees the new contents.
     */
    public static final Set<String> playerPlacedProperties = new HashSet<>();
    public static final Set<Integer> supportedSizes = new HashSet<>();
    public static final Set<String> blacklistedMods = new HashSet<>();
    public static final Set<String> blacklistedContainers = new HashSet<>();

    private Config() {
    }

    public static void load() {
        // Clearing first stops a second load, for example at server start, from merging new
        // entries into those from the previous load.
        playerPlacedProperties.clear();
        supportedSizes.clear();
        blacklistedMods.clear();
        blacklistedContainers.clear();

        if (Files.exists(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE)) {
                // A file whose top level is not a JSON object throws here and falls through to the
                // defaults branch.
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                enabled = getBoolean(root, "enabled", true);
                scanLoadedChunks = getBoolean(root, "scan_loaded_chunks", true);
                debugLogging = getBoolean(root, "debug_logging", false);
                inferBlockLootTables = getBoolean(root, "infer_block_loot_tables", true);
                inferStructureLootTables = getBoolean(root, "infer_structure_loot_tables", true);
                inferOnlyWithPlayerPlacedProperty = getBoolean(root, "infer_only_with_player_placed_property", true);
                readStrings(root, "player_placed_properties", playerPlacedProperties, "player_placed", "playerPlaced");
                readIntegers(root, "supported_sizes", supportedSizes, 9, 18, 27, 36, 45, 54);
                readStrings(root, "blacklisted_mods", blacklistedMods);
                // Unlike the other lists, an explicit empty array here leaves the blacklist empty
                // instead of restoring the default entry.
                readStringsWithDefaultWhenMissing(root, "blacklisted_containers", blacklistedContainers, "adventurez:shadow_chest");
                // Only the two blacklists are normalized, so player-placed property names keep
                // their case and spacing.
                normalizeIds(blacklistedMods);
                normalizeIds(blacklistedContainers);
                return;
            } catch (Exception ignored) {
            }
        }

        // Missing or unreadable file: restore defaults and write them out
        playerPlacedProperties.clear();
        // Clearing again is needed because a read that failed midway may have already added
        // entries to some sets.
        supportedSizes.clear();
        blacklistedMods.clear();
        blacklistedContainers.clear();
        enabled = true;
        scanLoadedChunks = true;
        debugLogging = false;
        inferBlockLootTables = true;
        inferStructureLootTables = true;
        inferOnlyWithPlayerPlacedProperty = true;
        playerPlacedProperties.add("player_placed");
        playerPlacedProperties.add("playerPlaced");
        supportedSizes.add(9);
        supportedSizes.add(18);
        supportedSizes.add(27);
        supportedSizes.add(36);
        supportedSizes.add(45);
        supportedSizes.add(54);
        blacklistedContainers.add("adventurez:shadow_chest");
        save();
    }

    /**
     * Array order in the output follows HashSet iteration, so it can differ from the order in the
     * file that was read.
     */
    public static void save() {
        JsonObject root = new JsonObject();
        root.addProperty("enabled", enabled);
        root.addProperty("scan_loaded_chunks", scanLoadedChunks);
        root.addProperty("debug_logging", debugLogging);
        root.addProperty("infer_block_loot_tables", inferBlockLootTables);
        root.addProperty("infer_structure_loot_tables", inferStructureLootTables);
        root.addProperty("infer_only_with_player_placed_property", inferOnlyWithPlayerPlacedProperty);

        JsonArray properties = new JsonArray();
        for (String value : playerPlacedProperties) {
            properties.add(value);
        }
        root.add("player_placed_properties", properties);

        JsonArray sizes = new JsonArray();
        for (Integer value : supportedSizes) {
            sizes.add(value);
        }
        root.add("supported_sizes", sizes);

        JsonArray blacklistedModsJson = new JsonArray();
        for (String value : blacklistedMods) {
            blacklistedModsJson.add(value);
        }
        root.add("blacklisted_mods", blacklistedModsJson);

        JsonArray blacklistedContainersJson = new JsonArray();
        for (String value : blacklistedContainers) {
            blacklistedContainersJson.add(value);
        }
        root.add("blacklisted_containers", blacklistedContainersJson);

        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                new GsonBuilder().setPrettyPrinting().create().toJson(root, writer);
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Builds a new set and then swaps its contents in, which avoids changing the set while
     * iterating it. Each value is trimmed and lower-cased with Locale.ROOT, and null or blank
     * values are dropped. For example, " Mod:Chest " and "mod:chest" collapse into a single
     * "mod:chest".
     */
    private static void normalizeIds(Set<String> values) {
        Set<String> normalized = new HashSet<>();
        for (String value : values) {
            if (value == null) {
                continue;
            }

            String normalizedValue = value.trim().toLowerCase(Locale.ROOT);
            if (!normalizedValue.isEmpty()) {
                normalized.add(normalizedValue);
            }
        }

        values.clear();
        values.addAll(normalized);
    }

    /**
     * A key that is present but holds a non-primitive value throws here, which makes load fall
     * back to all defaults.
     */
    private static boolean getBoolean(JsonObject root, String key, boolean fallback) {
        return root.has(key) ? root.get(key).getAsBoolean() : fallback;
    }

    /**
     * A missing key, a non-array value and an empty array all end with the defaults. For example,
     * "player_placed_properties": [] yields "player_placed" and "playerPlaced".
     */
    private static void readStrings(JsonObject root, String key, Set<String> output, String... defaults) {
        if (root.has(key) && root.get(key).isJsonArray()) {
            root.getAsJsonArray(key).forEach(element -> output.add(element.getAsString()));
        }

        if (output.isEmpty()) {
            for (String value : defaults) {
                output.add(value);
            }
        }
    }

    /**
     * Defaults are used only when the key is missing or is not an array, so an empty array is kept
     * as empty.
     */
    private static void readStringsWithDefaultWhenMissing(JsonObject root, String key, Set<String> output, String... defaults) {
        if (root.has(key) && root.get(key).isJsonArray()) {
            root.getAsJsonArray(key).forEach(element -> output.add(element.getAsString()));
            return;
        }

        for (String value : defaults) {
            output.add(value);
        }
    }

    /**
     * Follows the same fallback rule as readStrings, so "supported_sizes": [] becomes 9, 18, 27,
     * 36, 45 and 54.
     */
    private static void readIntegers(JsonObject root, String key, Set<Integer> output, int... defaults) {
        if (root.has(key) && root.get(key).isJsonArray()) {
            root.getAsJsonArray(key).forEach(element -> output.add(element.getAsInt()));
        }

        if (output.isEmpty()) {
            for (int value : defaults) {
                output.add(value);
            }
        }
    }
}
