// Stand-in for Minecraft 1.20.1's LootTable: pools of item entries, rolled from a seed into an inventory.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class class_52 {
    public static final class_52 field_948 = new class_52(List.of());

    private final List<Pool> pools;

    private class_52(List<Pool> pools) {
        this.pools = pools;
    }

    /** Reads a data pack's table; an entry that is not an item rolls nothing. */
    static class_52 parse(String json) {
        List<Pool> pools = new ArrayList<>();
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        if (root.has("pools")) {
            for (JsonElement poolElement : root.getAsJsonArray("pools")) {
                JsonObject pool = poolElement.getAsJsonObject();
                List<class_2960> entries = new ArrayList<>();
                for (JsonElement entryElement : pool.getAsJsonArray("entries")) {
                    JsonObject entry = entryElement.getAsJsonObject();
                    boolean item = "minecraft:item".equals(entry.get("type").getAsString());
                    entries.add(item ? new class_2960(entry.get("name").getAsString()) : null);
                }
                pools.add(new Pool(pool.get("rolls").getAsInt(), entries));
            }
        }
        return new class_52(pools);
    }

    /** Rolls each pool and puts each item in a random empty slot; one seed gives one result. */
    public void method_329(class_1263 inventory, long seed) {
        Random random = new Random(seed);
        List<class_2960> loot = new ArrayList<>();
        for (Pool pool : pools) {
            for (int roll = 0; roll < pool.rolls() && !pool.entries().isEmpty(); roll++) {
                // Entries are drawn with equal chance because the parse reads no weight, and each
                // one lands below as a single item; Minecraft weighs entries, applies their
                // conditions and functions, and can split a stack over several empty slots.
                class_2960 item = pool.entries().get(random.nextInt(pool.entries().size()));
                if (item != null) {
                    loot.add(item);
                }
            }
        }
        List<Integer> emptySlots = new ArrayList<>();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (inventory.method_5438(slot).method_7960()) {
                emptySlots.add(slot);
            }
        }
        Collections.shuffle(emptySlots, random);
        for (int i = 0; i < loot.size() && i < emptySlots.size(); i++) {
            inventory.method_5447(emptySlots.get(i), new class_1799(loot.get(i), 1));
        }
        inventory.method_5431();
    }

    private record Pool(int rolls, List<class_2960> entries) {
    }
}
