// Stand-in for Minecraft 1.20.1's PoolStructurePiece: a pool element placed at a position.
package net.minecraft;

public class class_3790 extends class_3443 {
    private final class_3784 poolElement;
    private final class_2338 pos;
    private final class_2470 rotation;

    public class_3790(class_3784 poolElement, class_2338 pos, class_2470 rotation, class_3341 boundingBox) {
        super(boundingBox);
        this.poolElement = poolElement;
        this.pos = pos;
        this.rotation = rotation;
    }

    public class_3784 method_16644() {
        return poolElement;
    }

    public class_2338 method_16648() {
        return pos;
    }

    public class_2470 method_16888() {
        return rotation;
    }
}
