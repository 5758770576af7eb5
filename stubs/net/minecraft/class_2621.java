// Stand-in for Minecraft 1.20.1's LootableContainerBlockEntity; concrete here, so it also stands for any mod's container.
package net.minecraft;

public class class_2621 extends class_2624 {
    protected class_2960 field_12037;
    protected long field_12036;
    private final class_2371<class_1799> inventory;

    public class_2621(class_2591 type, class_2338 pos, class_2680 state, int size) {
        super(type, pos, state);
        this.inventory = class_2371.method_10213(size, class_1799.field_8037);
    }

    public void method_11285(class_2960 id, long seed) {
        this.field_12037 = id;
        this.field_12036 = seed;
    }

    protected boolean method_11283(class_2487 nbt) {
        if (!nbt.method_10573("LootTable", 8)) {
            return false;
        }
        field_12037 = new class_2960(nbt.method_10558("LootTable"));
        field_12036 = nbt.method_10537("LootTableSeed");
        return true;
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        if (!method_11283(nbt)) {
            class_1262.method_5429(nbt, inventory);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        if (field_12037 != null) {
            nbt.method_10582("LootTable", field_12037.toString());
            nbt.method_10544("LootTableSeed", field_12036);
        } else {
            class_1262.method_5426(nbt, inventory);
        }
    }

    /** Unpacks the loot table into the container's own slots, once, as the game does on the first open. */
    public class_1703 method_17357(int syncId, class_1661 playerInventory, class_1657 player) {
        if (!method_17489(player)) {
            return null;
        }
        if (field_12037 != null) {
            class_52 table = method_10997().method_8503().method_3857().getLootTable(field_12037);
            field_12037 = null;
            // Only the seed is passed here; Minecraft also gives the table the container's
            // position and the opening player's luck.
            table.method_329(this, field_12036);
            method_5431();
        }
        // The menu type is null here, unlike Minecraft's 9x3 generic chest and barrel menus.
        return new class_1707(null, syncId, playerInventory, this, method_5439() / 9);
    }

    @Override
    public int method_5439() {
        return inventory.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return inventory.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        inventory.set(slot, stack);
    }
}
