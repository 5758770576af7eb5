// Stand-in for Minecraft 1.20.1's GenericContainerScreenHandler: rows of nine slots over an inventory.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventory;
    private final int rows;

    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        // Unlike Minecraft, this skips the size check and the inventory's open call.
        super(type, syncId);
        this.inventory = inventory;
        this.rows = rows;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        inventory.method_5432(player);
    }

    public class_1263 method_7629() {
        return inventory;
    }

    public int method_17388() {
        return rows;
    }
}
