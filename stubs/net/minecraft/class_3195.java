// Stand-in for Minecraft 1.20.1's Structure; its id is its entry in the world's structure registry.
package net.minecraft;

public class class_3195 {
}
