// Stand-in for Minecraft 1.20.1's TextRenderer; the host's DrawContext writes text, so it needs no font.
package net.minecraft;

public class class_327 {
}
