// Stand-in for Minecraft 1.20.1's RegistryKeys.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_3195>> field_41246 = new class_5321<>(new class_2960("worldgen/structure"));

    private class_7924() {
    }
}
