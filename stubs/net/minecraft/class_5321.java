// Stand-in for Minecraft 1.20.1's RegistryKey.
package net.minecraft;

public record class_5321<T>(class_2960 method_29177) {
}
