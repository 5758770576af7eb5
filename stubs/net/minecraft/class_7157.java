// Stand-in for Minecraft 1.20.1's CommandRegistryAccess; the mod's commands don't use it.
package net.minecraft;

public class class_7157 {
}
