// Stand-in for Minecraft 1.20.1's NbtCompound: named values, read back by type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    /** Type 4 is a long, 8 a string and 10 a compound, as in the game's tag ids. */
    public boolean method_10573(String key, int type) {
        Object value = values.get(key);
        return switch (type) {
            case 4 -> value instanceof Long;
            case 8 -> value instanceof String;
            case 10 -> value instanceof class_2487;
            // Other ids, such as 99 for any number, give false here, unlike Minecraft.
            default -> false;
        };
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public void method_10566(String key, class_2487 value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String string ? string : "";
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public boolean method_10577(String key) {
        // Booleans are kept as Boolean here; Minecraft stores a byte and reads nonzero as true.
        return values.get(key) instanceof Boolean bool && bool;
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Long number ? number : 0L;
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID method_25926(String key) {
        return (UUID) values.get(key);
    }

    public void method_25927(String key, UUID value) {
        values.put(key, value);
    }

    public void method_10551(String key) {
        values.remove(key);
    }
}
