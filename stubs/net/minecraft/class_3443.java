// Stand-in for Minecraft 1.20.1's StructurePiece.
package net.minecraft;

public abstract class class_3443 {
    private final class_3341 boundingBox;

    protected class_3443(class_3341 boundingBox) {
        this.boundingBox = boundingBox;
    }

    public class_3341 method_14935() {
        return boundingBox;
    }
}
