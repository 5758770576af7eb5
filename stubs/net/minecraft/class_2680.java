// Stand-in for Minecraft 1.20.1's BlockState: a block and its property values.
package net.minecraft;

import java.util.Collection;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Object> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return block;
    }

    public Collection<class_2769<?>> method_28501() {
        return values.keySet();
    }

    @SuppressWarnings("unchecked")
    public <T> T method_11654(class_2769<T> property) {
        // A property the state lacks gives null here; Minecraft throws IllegalArgumentException.
        return (T) values.get(property);
    }

    public Map<class_2769<?>, Object> method_11656() {
        return values;
    }
}
