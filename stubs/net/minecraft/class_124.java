// Stand-in for Minecraft 1.20.1's Formatting; the console prints plain text, so it only tags a text.
package net.minecraft;

public enum class_124 {
    field_1073
}
