/*
 * Gives each test a fresh game: it clears the config and world folders under the working
 * directory, writes loot tables into a world/datapacks/test pack, then starts a Console whose
 * server and player the helpers read. After each test the server stops. Tests act through run and
 * check the outcome through world, container, data and menu.
 */
package com.fenvitra.lootrcontainercompat;

import host.Console;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_1263;
import net.minecraft.class_1707;
import net.minecraft.class_2338;
import net.minecraft.class_2621;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in server in an empty game directory with a test data pack, and drives it through the console. */
abstract class Game {
    Console console;

    @BeforeEach
    void start() throws IOException {
        // Deleting config makes the mod write its defaults again, so edits made in one test never
        // reach the next.
        delete(Path.of("config"));
        delete(Path.of("world"));
        table("examplemod:chests/crate", 5, "minecraft:diamond", "minecraft:gold_ingot", "minecraft:bread");
        table("examplemod:chests/urn", 3, "minecraft:bone");
        table("examplemod:chests/ruin", 2, "minecraft:emerald");
        table("examplemod:chests/tomb", 2, "minecraft:gold_nugget");
        table("minecraft:chests/abandoned_mineshaft", 2, "minecraft:rail");
        console = new Console();
    }

    @AfterEach
    void stop() {
        console.server.stop();
    }

    static void delete(Path path) throws IOException {
        if (Files.exists(path)) {
            try (Stream<Path> walk = Files.walk(path)) {
                // Reverse order puts every file ahead of its folder, so Files.delete never meets a
                // folder that still has entries.
                for (Path file : walk.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(file);
                }
            }
        }
    }

    static void table(String id, int rolls, String... items) throws IOException {
        class_2960 table = new class_2960(id);
        Path file = Path.of("world/datapacks/test/data", table.method_12836(), "loot_tables", table.method_12832() + ".json");
        Files.createDirectories(file.getParent());
        String entries = Arrays.stream(items).map(item -> "{\"type\":\"minecraft:item\",\"name\":\"" + item + "\"}").collect(Collectors.joining(","));
        // One pool with the given rolls; each item is a plain entry, and with no weight given all
        // entries are equally likely.
        Files.writeString(file, "{\"pools\":[{\"rolls\":" + rolls + ",\"entries\":[" + entries + "]}]}");
    }

    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(console.run(line));
        }
        return out.toString();
    }

    class_3218 world() {
        return console.server.getOverworld();
    }

    class_2621 container(int x, int y, int z) {
        return (class_2621) world().method_8321(new class_2338(x, y, z));
    }

    CompatContainerData data(int x, int y, int z) {
        // Casts to the mod's interface, which StartupTest shows the mixins add to class_2621.
        return (CompatContainerData) container(x, y, z);
    }

    /** The non-empty slots of the acting player's open menu, as "slot: stack". */
    List<String> menu() {
        // Fails with a ClassCastException unless the player's open menu is a class_1707, so call
        // it only while a container is open.
        class_1263 inventory = ((class_1707) console.player.field_7512).method_7629();
        List<String> slots = new ArrayList<>();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) {
                slots.add(slot + ": " + inventory.method_5438(slot));
            }
        }
        return slots;
    }

    /** The first non-empty slot of the open menu. */
    int firstSlot() {
        // Parses the number before the colon of the first entry; throws if no slot is filled.
        return Integer.parseInt(menu().get(0).split(":")[0]);
    }
}
