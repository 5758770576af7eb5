// Stand-in for Minecraft 1.20.1's BedPart, the value of a two-part block's "part" property.
package net.minecraft;

public enum class_2742 {
    HEAD, FOOT
}
