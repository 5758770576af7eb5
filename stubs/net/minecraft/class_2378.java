// Stand-in for Minecraft 1.20.1's Registry: values by id and ids by value.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public <V extends T> V register(class_2960 id, V value) {
        // A repeated id overwrites here; Minecraft's registry rejects duplicates.
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public T getOrCreate(class_2960 id, Supplier<T> factory) {
        T value = byId.get(id);
        return value != null ? value : register(id, factory.get());
    }
}
