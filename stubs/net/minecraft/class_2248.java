// Stand-in for Minecraft 1.20.1's Block; a block with a block entity makes it through its factory.
package net.minecraft;

import java.util.Map;
import java.util.function.BiFunction;

public class class_2248 {
    private final class_2680 defaultState = new class_2680(this, Map.of());
    /** Makes the block's block entity, as BlockEntityProvider does; null for a block without one. */
    public BiFunction<class_2338, class_2680, class_2586> blockEntityFactory;

    public class_2248(BiFunction<class_2338, class_2680, class_2586> blockEntityFactory) {
        this.blockEntityFactory = blockEntityFactory;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return blockEntityFactory == null ? null : blockEntityFactory.apply(pos, state);
    }
}
