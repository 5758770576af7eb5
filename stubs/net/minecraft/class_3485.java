// Stand-in for Minecraft 1.20.1's StructureTemplateManager; the host's pool elements carry their templates.
package net.minecraft;

public class class_3485 {
}
