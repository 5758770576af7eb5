// Stand-in for Minecraft 1.20.1's BlockPos.
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
    /** Packs the position as the game does: 26 bits of x, 26 of z, 12 of y. */
    public long method_10063() {
        return ((long) method_10263 & 0x3FFFFFFL) << 38 | ((long) method_10260 & 0x3FFFFFFL) << 12 | (long) method_10264 & 0xFFFL;
    }

    public class_2338 method_10093(class_2350 direction) {
        return new class_2338(method_10263 + direction.x, method_10264 + direction.y, method_10260 + direction.z);
    }

    public static class_2338 method_49638(class_243 position) {
        return new class_2338((int) Math.floor(position.x()), (int) Math.floor(position.y()), (int) Math.floor(position.z()));
    }

    @Override
    public String toString() {
        // Gives "x y z", unlike the game's field-named form.
        return method_10263 + " " + method_10264 + " " + method_10260;
    }
}
