// Replacement for Lootr's DataStorage: per-world saved data of each container id's per-player inventories.
package net.zestyblaze.lootr.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

public final class DataStorage extends class_18 {
    private final Map<UUID, ChestData> containers = new HashMap<>();

    public static ChestData getContainerData(class_3218 world, class_2338 pos, UUID id) {
        DataStorage storage = world.method_17983().method_17924(DataStorage::fromNbt, DataStorage::new, "lootr_data");
        return storage.containers.computeIfAbsent(id, key -> new ChestData(storage));
    }

    private static DataStorage fromNbt(class_2487 nbt) {
        DataStorage storage = new DataStorage();
        for (String id : nbt.method_10541()) {
            storage.containers.put(UUID.fromString(id), ChestData.fromNbt(storage, nbt.method_10562(id)));
        }
        return storage;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        containers.forEach((id, data) -> nbt.method_10566(id.toString(), data.toNbt()));
        return nbt;
    }
}
