// Stand-in for Minecraft 1.20.1's Inventories: writes the non-empty slots under "Items" and reads them back.
package net.minecraft;

import java.util.List;

public final class class_1262 {
    private class_1262() {
    }

    public static class_2487 method_5426(class_2487 nbt, List<class_1799> stacks) {
        class_2487 items = new class_2487();
        for (int slot = 0; slot < stacks.size(); slot++) {
            class_1799 stack = stacks.get(slot);
            if (!stack.method_7960()) {
                class_2487 item = new class_2487();
                item.method_10582("id", stack.item.toString());
                item.method_10544("Count", stack.count);
                // Slots are keys of a compound here, while Minecraft writes "Items" as a list of
                // compounds, each with a Slot byte.
                items.method_10566(Integer.toString(slot), item);
            }
        }
        nbt.method_10566("Items", items);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, List<class_1799> stacks) {
        class_2487 items = nbt.method_10562("Items");
        for (String slot : items.method_10541()) {
            class_2487 item = items.method_10562(slot);
            stacks.set(Integer.parseInt(slot), new class_1799(new class_2960(item.method_10558("id")), (int) item.method_10537("Count")));
        }
    }
}
