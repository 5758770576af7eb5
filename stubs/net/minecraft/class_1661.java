// Stand-in for Minecraft 1.20.1's PlayerInventory; the mod only hands it on to menus.
package net.minecraft;

public class class_1661 {
}
