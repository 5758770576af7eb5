// Stand-in for Minecraft 1.20.1's World: block states and block entities by position.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(new class_2960("overworld"));

    public final boolean field_9236;
    protected final Map<class_2338, class_2680> states = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_5819 random = class_5819.method_43049(System.nanoTime());

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public abstract MinecraftServer method_8503();

    public class_5321<class_1937> method_27983() {
        return field_25179;
    }

    public class_5819 method_8409() {
        return random;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** Sets the state and makes its block's new block entity, as setBlockState does. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Flags are ignored and neighbours get no updates, unlike Minecraft, which uses flags such
        // as 3 to notify neighbours and clients.
        blockEntities.remove(pos);
        states.put(pos, state);
        class_2586 blockEntity = state.method_26204().method_10123(pos, state);
        if (blockEntity != null) {
            method_8438(blockEntity);
        }
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        blockEntities.remove(pos);
        return states.remove(pos) != null;
    }

    public void method_8438(class_2586 blockEntity) {
        blockEntity.method_31662(this);
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }
}
