// Replacement for Lootr's ILootBlockEntity: marks Lootr's own containers.
package net.zestyblaze.lootr.api.blockentity;

public interface ILootBlockEntity {
}
