/*
 * Provides a generic container screen handler whose slots show one inventory (merged) while a
 * second inventory (source) is kept only to receive method_5432 for the player. The row count
 * picks the menu type, and the callback goes to source after the superclass has run its own.
 */
package com.fenvitra.lootrcontainercompat;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_3917;

public final class CompatGenericContainerScreenHandler extends class_1707 {
    private final class_1263 source;

    /**
     * The merged inventory and rows go to super, so the slots display merged; source is never
     * shown and is held only for the callback in method_7595.
     */
    public CompatGenericContainerScreenHandler(int syncId, class_1661 playerInventory, class_1263 merged, class_1263 source, int rows) {
        super(typeForRows(rows), syncId, playerInventory, merged, rows);
        this.source = source;
    }

    /**
     * Maps a row count of 1 to 6 onto a fixed class_3917 constant. Any other value, for example 0
     * or 7, throws IllegalArgumentException while the constructor's super call is being prepared,
     * so no handler is created.
     */
    private static class_3917<?> typeForRows(int rows) {
        return switch (rows) {
            case 1 -> class_3917.field_18664;
            case 2 -> class_3917.field_18665;
            case 3 -> class_3917.field_17326;
            case 4 -> class_3917.field_18666;
            case 5 -> class_3917.field_18667;
            case 6 -> class_3917.field_17327;
            default -> throw new IllegalArgumentException("Unsupported rows: " + rows);
        };
    }

    @Override
    public void method_7595(class_1657 player) {
        // Super runs first, so the handler's own handling of merged finishes before source is
        // notified.
        super.method_7595(player);
        source.method_5432(player);
    }
}
