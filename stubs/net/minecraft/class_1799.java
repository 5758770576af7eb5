// Stand-in for Minecraft 1.20.1's ItemStack: an item id and a count.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(new class_2960("air"), 0);

    final class_2960 item;
    final int count;

    public class_1799(class_2960 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1799 method_7972() {
        return new class_1799(item, count);
    }

    /**
     * Count alone decides this, while Minecraft also treats air as empty.
     */
    public boolean method_7960() {
        return count <= 0;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
