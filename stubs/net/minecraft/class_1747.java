// Stand-in for Minecraft 1.20.1's BlockItem: the item that places one block state.
package net.minecraft;

public class class_1747 {
    private final class_2680 state;

    public class_1747(class_2680 state) {
        this.state = state;
    }

    /** Places the block where the context points, when that place is free. */
    public class_1269 method_7712(class_1750 context) {
        // Only air is free here, unlike Minecraft.
        if (context.method_8045().method_8320(context.method_8037()).method_26204() != class_2246.field_10124) {
            return class_1269.field_5814;
        }
        context.method_8045().method_8652(context.method_8037(), state, 3);
        return class_1269.field_5812;
    }
}
