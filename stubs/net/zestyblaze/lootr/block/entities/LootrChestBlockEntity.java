// Replacement for Lootr's chest block entity (lootr:lootr_chest), with its loot unpacking.
package net.zestyblaze.lootr.block.entities;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2591;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.zestyblaze.lootr.api.blockentity.ILootBlockEntity;

public class LootrChestBlockEntity extends class_2595 implements ILootBlockEntity {
    public static final class_2591 TYPE = class_7923.field_41181.register(new class_2960("lootr", "lootr_chest"), new class_2591());
    public static final class_2248 BLOCK = class_7923.field_41175.register(new class_2960("lootr", "lootr_chest"), new class_2248(LootrChestBlockEntity::new));

    public LootrChestBlockEntity(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state);
    }

    /** Rolls the table, from the world's loot tables, into the given inventory. */
    public void unpackLootTable(class_1657 player, class_1263 inventory, class_2960 table, long seed) {
        method_10997().method_8503().method_3857().getLootTable(table).method_329(inventory, seed);
    }
}
