// Stand-in for Minecraft 1.20.1's WorldChunk: a view of the world's block entities in one chunk.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2818 {
    private final class_1937 world;
    private final class_1923 pos;

    public class_2818(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    public Map<class_2338, class_2586> method_12214() {
        // A new map, unlike the game's live one.
        Map<class_2338, class_2586> result = new HashMap<>();
        world.blockEntities.forEach((blockPos, blockEntity) -> {
            if (new class_1923(blockPos).equals(pos)) {
                result.put(blockPos, blockEntity);
            }
        });
        return result;
    }
}
