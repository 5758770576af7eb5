// Stand-in for Minecraft 1.20.1's Blocks: the vanilla blocks the host needs.
package net.minecraft;

import java.util.function.BiFunction;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", null);
    public static final class_2248 field_10034 = register("chest", class_2595::new);
    public static final class_2248 field_16328 = register("barrel", class_2627::new);

    private class_2246() {
    }

    private static class_2248 register(String id, BiFunction<class_2338, class_2680, class_2586> blockEntityFactory) {
        return class_7923.field_41175.register(new class_2960(id), new class_2248(blockEntityFactory));
    }
}
