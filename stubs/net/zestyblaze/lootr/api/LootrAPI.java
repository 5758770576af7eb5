// Replacement for Lootr's API, written from the compat mod's calls: each player's own inventory of a container id.
package net.zestyblaze.lootr.api;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2621;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.zestyblaze.lootr.api.inventory.ILootrInventory;
import net.zestyblaze.lootr.data.ChestData;
import net.zestyblaze.lootr.data.DataStorage;

public final class LootrAPI {
    private LootrAPI() {
    }

    /** -1 asks for a fresh random seed; any other seed is kept. */
    public static long getLootSeed(long seed) {
        return seed == -1L ? ThreadLocalRandom.current().nextLong() : seed;
    }

    /** A fake player is one the server has not let join, such as a machine acting as a player. */
    public static boolean isFakePlayer(class_1657 player) {
        return !(player instanceof class_3222 serverPlayer) || !serverPlayer.method_51469().method_8503().players.contains(serverPlayer);
    }

    /** The player's own inventory for the container id, made as large as the container and filled once, when first asked for. */
    public static ILootrInventory getInventory(class_3218 world, UUID id, class_2338 pos, class_3222 player, class_2621 container,
            LootFiller filler, Supplier<class_2960> table, LongSupplier seed, MenuBuilder menuBuilder) {
        ChestData data = DataStorage.getContainerData(world, pos, id);
        ILootrInventory inventory = data.getInventory(player);
        if (inventory == null) {
            inventory = data.createInventory(player, container.method_5439());
            filler.unpackLootTable(player, inventory, table.get(), seed.getAsLong());
        }
        return inventory;
    }

    @FunctionalInterface
    public interface LootFiller {
        void unpackLootTable(class_1657 player, class_1263 inventory, class_2960 table, long seed);
    }

    @FunctionalInterface
    public interface MenuBuilder {
        class_1703 build(int syncId, class_1661 playerInventory, class_1263 inventory, int rows);
    }
}
