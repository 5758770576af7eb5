// Stand-in for Minecraft 1.20.1's ChunkPos: a 16 by 16 column of blocks.
package net.minecraft;

public final class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public class_1923(class_2338 pos) {
        this(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_1923 pos && pos.field_9181 == field_9181 && pos.field_9180 == field_9180;
    }

    @Override
    public int hashCode() {
        return 31 * field_9181 + field_9180;
    }
}
