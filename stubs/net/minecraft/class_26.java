// Stand-in for Minecraft 1.20.1's PersistentStateManager; saved data is kept as NBT by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final Map<String, class_2487> saved;

    public class_26(Map<String, class_2487> saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        return (T) loaded.computeIfAbsent(id, key -> saved.containsKey(key) ? readFunction.apply(saved.get(key)) : supplier.get());
    }

    /** Writes each changed state to NBT; returns all that is saved. */
    public Map<String, class_2487> method_125() {
        loaded.forEach((id, state) -> {
            if (state.method_79()) {
                saved.put(id, state.method_75(new class_2487()));
                state.method_78(false);
            }
        });
        return saved;
    }
}
