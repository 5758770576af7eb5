// Stand-in for Minecraft 1.20.1's StructureAccessor: the structure starts of each chunk.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_5138 {
    private final Map<class_1923, List<class_3449>> starts = new HashMap<>();

    public void addStart(class_1923 chunk, class_3449 start) {
        starts.computeIfAbsent(chunk, key -> new ArrayList<>()).add(start);
    }

    public List<class_3449> method_41035(class_1923 chunk, Predicate<class_3195> predicate) {
        return starts.getOrDefault(chunk, List.of()).stream().filter(start -> predicate.test(start.method_16656())).toList();
    }

    public boolean method_41033(class_2338 pos, class_3449 start) {
        return start.method_14963().stream().anyMatch(piece -> piece.method_14935().method_14662(pos));
    }
}
