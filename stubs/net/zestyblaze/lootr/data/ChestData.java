// Replacement for Lootr's ChestData: the inventories of one container, one per player.
package net.zestyblaze.lootr.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.zestyblaze.lootr.api.inventory.ILootrInventory;

public final class ChestData {
    private final class_18 storage;
    private final Map<UUID, PlayerInventory> inventories = new HashMap<>();

    ChestData(class_18 storage) {
        this.storage = storage;
    }

    public ILootrInventory getInventory(class_3222 player) {
        return inventories.get(player.method_5667());
    }

    public ILootrInventory createInventory(class_3222 player, int size) {
        PlayerInventory inventory = new PlayerInventory(class_2371.method_10213(size, class_1799.field_8037));
        inventories.put(player.method_5667(), inventory);
        storage.method_80();
        return inventory;
    }

    static ChestData fromNbt(class_18 storage, class_2487 nbt) {
        ChestData data = new ChestData(storage);
        for (String player : nbt.method_10541()) {
            class_2487 inventory = nbt.method_10562(player);
            class_2371<class_1799> items = class_2371.method_10213((int) inventory.method_10537("Size"), class_1799.field_8037);
            class_1262.method_5429(inventory, items);
            data.inventories.put(UUID.fromString(player), data.new PlayerInventory(items));
        }
        return data;
    }

    class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        inventories.forEach((player, inventory) -> {
            class_2487 items = class_1262.method_5426(new class_2487(), inventory.items);
            items.method_10544("Size", inventory.items.size());
            nbt.method_10566(player.toString(), items);
        });
        return nbt;
    }

    private final class PlayerInventory implements ILootrInventory {
        private final class_2371<class_1799> items;

        private PlayerInventory(class_2371<class_1799> items) {
            this.items = items;
        }

        @Override
        public int method_5439() {
            return items.size();
        }

        @Override
        public class_1799 method_5438(int slot) {
            return items.get(slot);
        }

        @Override
        public void method_5447(int slot, class_1799 stack) {
            items.set(slot, stack);
        }

        @Override
        public void method_5431() {
            storage.method_80();
        }
    }
}
