// Stand-in for Minecraft 1.20.1's BlockEntity.
package net.minecraft;

public class class_2586 {
    private final class_2591 type;
    private final class_2338 pos;
    private final class_2680 cachedState;
    private class_1937 world;

    public class_2586(class_2591 type, class_2338 pos, class_2680 cachedState) {
        this.type = type;
        this.pos = pos;
        this.cachedState = cachedState;
    }

    /** Makes the block entity of that state and reads it from NBT, before it has a world, as chunk loading does. */
    public static class_2586 method_11005(class_2338 pos, class_2680 state, class_2487 nbt) {
        // Unlike the game, the type comes from the state, not the nbt's id.
        class_2586 blockEntity = state.method_26204().method_10123(pos, state);
        if (blockEntity != null) {
            blockEntity.method_11014(nbt);
        }
        return blockEntity;
    }

    public class_1937 method_10997() {
        return world;
    }

    public void method_31662(class_1937 world) {
        this.world = world;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    public class_2338 method_11016() {
        return pos;
    }

    public class_2591 method_11017() {
        return type;
    }

    /** The host keeps every chunk in memory and saves all of them, so nothing needs marking. */
    public void method_5431() {
    }

    public void method_11014(class_2487 nbt) {
    }

    protected void method_11007(class_2487 nbt) {
    }

    public class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }
}
