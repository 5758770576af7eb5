// Stand-in for Minecraft 1.20.1's ChestBlockEntity: 27 slots.
package net.minecraft;

public class class_2595 extends class_2621 {
    public class_2595(class_2338 pos, class_2680 state) {
        this(class_2591.field_11914, pos, state);
    }

    protected class_2595(class_2591 type, class_2338 pos, class_2680 state) {
        super(type, pos, state, 27);
    }
}
