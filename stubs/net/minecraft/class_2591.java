// Stand-in for Minecraft 1.20.1's BlockEntityType; its id is its entry in Registries.BLOCK_ENTITY_TYPE.
package net.minecraft;

public final class class_2591 {
    public static final class_2591 field_11914 = class_7923.field_41181.register(new class_2960("chest"), new class_2591());
    public static final class_2591 field_16411 = class_7923.field_41181.register(new class_2960("barrel"), new class_2591());
}
