// Stand-in for Minecraft 1.20.1's BlockRotation.
package net.minecraft;

public enum class_2470 {
    field_11467
}
