/*
 * Keeps per-world saved data that maps a long position key to a loot table name, with each entry
 * tagged by block and block-entity strings. Instances come from the world's state manager, which
 * either rebuilds one from NBT through fromNbt or creates an empty one. Lookups return a table
 * only when both tags still match. Entries are written to a "Tables" compound keyed by the
 * position in decimal.
 */
package com.fenvitra.lootrcontainercompat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

public final class LootTableMemoryState extends class_18 {
    private static final String STATE_ID = "lootr_container_compat_loot_tables";
    private final Map<Long, Entry> entries = new HashMap<>();

    public static LootTableMemoryState get(class_3218 world) {
        return world.method_17983().method_17924(LootTableMemoryState::fromNbt, LootTableMemoryState::new, STATE_ID);
    }

    private static LootTableMemoryState fromNbt(class_2487 nbt) {
        LootTableMemoryState state = new LootTableMemoryState();
        // If the "Tables" entry is absent or of another type, an empty state is returned.
        if (!nbt.method_10573("Tables", 10)) {
            return state;
        }

        class_2487 tablesTag = nbt.method_10562("Tables");
        for (String key : tablesTag.method_10541()) {
            try {
                class_2487 entryTag = tablesTag.method_10562(key);
                String lootTable = entryTag.method_10558("LootTable");
                String block = entryTag.method_10558("Block");
                String blockEntity = entryTag.method_10558("BlockEntity");
                // An entry with any empty field is skipped, and a key that is not a decimal long
                // is dropped by the catch below.
                if (!lootTable.isEmpty() && !block.isEmpty() && !blockEntity.isEmpty()) {
                    state.entries.put(Long.parseLong(key), new Entry(lootTable, block, blockEntity));
                }
            } catch (NumberFormatException ignored) {
            }
        }

        return state;
    }

    public String get(long pos, String block, String blockEntity) {
        Entry entry = entries.get(pos);
        if (entry == null) {
            return null;
        }

        // A stale entry returns null instead of its table. For example, a table stored when the
        // position held one block is not returned once a different block or block entity string is
        // asked for.
        return entry.block.equals(block) && entry.blockEntity.equals(blockEntity) ? entry.lootTable : null;
    }

    public void put(long pos, String lootTable, String block, String blockEntity) {
        Entry next = new Entry(lootTable, block, blockEntity);
        Entry previous = entries.put(pos, next);
        // Storing an identical entry again does not call method_80. A new position also differs,
        // because next.equals(null) is false.
        if (!next.equals(previous)) {
            method_80();
        }
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2487 tablesTag = new class_2487();
        for (Map.Entry<Long, Entry> entry : entries.entrySet()) {
            class_2487 entryTag = new class_2487();
            entryTag.method_10582("LootTable", entry.getValue().lootTable);
            entryTag.method_10582("Block", entry.getValue().block);
            entryTag.method_10582("BlockEntity", entry.getValue().blockEntity);
            tablesTag.method_10566(Long.toString(entry.getKey()), entryTag);
        }
        nbt.method_10566("Tables", tablesTag);
        return nbt;
    }

    /**
     * The value equality over all three fields is what lets put detect that nothing changed.
     */
    private static final class Entry {
        private final String lootTable;
        private final String block;
        private final String blockEntity;

        private Entry(String lootTable, String block, String blockEntity) {
            this.lootTable = lootTable;
            this.block = block;
            this.blockEntity = blockEntity;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Entry entry)) {
                return false;
            }
            return lootTable.equals(entry.lootTable)
                    && block.equals(entry.block)
                    && blockEntity.equals(entry.blockEntity);
        }

        @Override
        public int hashCode() {
            int result = lootTable.hashCode();
            result = 31 * result + block.hashCode();
            result = 31 * result + blockEntity.hashCode();
            return result;
        }
    }
}
