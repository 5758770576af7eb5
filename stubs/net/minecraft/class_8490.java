// Stand-in for Minecraft 1.20.1's LootDataType.
package net.minecraft;

public final class class_8490 {
    public static final class_8490 field_44498 = new class_8490();

    private class_8490() {
    }
}
