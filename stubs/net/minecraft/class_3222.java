// Stand-in for Minecraft 1.20.1's ServerPlayerEntity: opens menus and breaks blocks as the game does.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

public class class_3222 extends class_1657 {
    public int permissionLevel;
    private int syncId;

    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    /** Closes the open menu, then asks the container for a new one; null when none opens. */
    public class_1703 openHandledScreen(class_2621 container) {
        closeHandledScreen();
        // Ids only count up here; the game wraps them after 100.
        field_7512 = container.method_17357(++syncId, inventory, this);
        return field_7512;
    }

    public void closeHandledScreen() {
        if (field_7512 != null) {
            field_7512.method_7595(this);
            field_7512 = null;
        }
    }

    /** Fabric API's BEFORE listeners may cancel the break; otherwise the block is removed. */
    public boolean tryBreakBlock(class_2338 pos) {
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, this, pos, world.method_8320(pos), world.method_8321(pos))) {
            return false;
        }
        return world.method_8650(pos, false);
    }
}
