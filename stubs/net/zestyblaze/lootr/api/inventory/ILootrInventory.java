// Replacement for Lootr's ILootrInventory: one player's copy of a container.
package net.zestyblaze.lootr.api.inventory;

import net.minecraft.class_1263;

public interface ILootrInventory extends class_1263 {
}
