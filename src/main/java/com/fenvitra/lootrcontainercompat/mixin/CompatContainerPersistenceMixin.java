/*
 * Saves and loads the compat flags, id and loot table records of container block entities in their
 * NBT, alongside the vanilla data. Both hooks run at the tail of readNbt and writeNbt on
 * class_2624. They act only on instances that are also class_2621 and CompatContainerData, the
 * type whose fields another mixin adds. Reading mirrors writing key for key. A value missing from
 * the tag resets its field, so a loaded entity keeps no state from before the load.
 */
package com.fenvitra.lootrcontainercompat.mixin;

import com.fenvitra.lootrcontainercompat.CompatContainerData;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2621;
import net.minecraft.class_2624;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2624.class)
public abstract class CompatContainerPersistenceMixin {
    @Inject(method = "readNbt", at = @At("TAIL"))
    private void lootrCompat$readCompatData(class_2487 nbt, CallbackInfo ci) {
        Object self = this;
        // The target class is broader than class_2621, so other subclasses reach this hook and
        // must be skipped before the cast.
        if (!(self instanceof class_2621) || !(self instanceof CompatContainerData)) {
            return;
        }

        CompatContainerData data = (CompatContainerData) self;
        // The four flags need no presence check because the writer always stores all of them.
        data.lootrCompat$setManaged(nbt.method_10577("LootrCompatManaged"));
        data.lootrCompat$setPlayerPlaced(nbt.method_10577("LootrCompatPlayerPlaced"));
        data.lootrCompat$setInitialized(nbt.method_10577("LootrCompatInitialized"));
        data.lootrCompat$setUsesReference(nbt.method_10577("LootrCompatUsesReference"));
        // A missing id resets the field to null instead of keeping the value already in memory.
        if (nbt.method_25928("LootrCompatId")) {
            data.lootrCompat$setId(nbt.method_25926("LootrCompatId"));
        } else {
            data.lootrCompat$setId(null);
        }
        // Table and seed travel as a pair. The seed is read only when a table name of the checked
        // tag type is present, and a missing seed key falls back to Long.MIN_VALUE, the same
        // no-seed value the fields start with. For example, a tag holding a table name but no seed
        // key loads as that name with seed Long.MIN_VALUE.
        if (nbt.method_10573("LootrCompatInferredLootTable", 8)) {
            data.lootrCompat$setInferredLootTable(nbt.method_10558("LootrCompatInferredLootTable"));
            data.lootrCompat$setInferredSeed(nbt.method_10573("LootrCompatInferredSeed", 4)
                    ? nbt.method_10537("LootrCompatInferredSeed") : Long.MIN_VALUE);
        } else {
            data.lootrCompat$setInferredLootTable(null);
            data.lootrCompat$setInferredSeed(Long.MIN_VALUE);
        }
        // The managed table and its seed follow the same pairing as the inferred pair above.
        if (nbt.method_10573("LootrCompatManagedLootTable", 8)) {
            data.lootrCompat$setManagedLootTable(nbt.method_10558("LootrCompatManagedLootTable"));
            data.lootrCompat$setManagedLootSeed(nbt.method_10573("LootrCompatManagedLootSeed", 4)
                    ? nbt.method_10537("LootrCompatManagedLootSeed") : Long.MIN_VALUE);
        } else {
            data.lootrCompat$setManagedLootTable(null);
            data.lootrCompat$setManagedLootSeed(Long.MIN_VALUE);
        }
    }

    @Inject(method = "writeNbt", at = @At("TAIL"))
    private void lootrCompat$writeCompatData(class_2487 nbt, CallbackInfo ci) {
        Object self = this;
        if (!(self instanceof class_2621) || !(self instanceof CompatContainerData)) {
            return;
        }

        CompatContainerData data = (CompatContainerData) self;
        nbt.method_10556("LootrCompatManaged", data.lootrCompat$isManaged());
        nbt.method_10556("LootrCompatPlayerPlaced", data.lootrCompat$isPlayerPlaced());
        nbt.method_10556("LootrCompatInitialized", data.lootrCompat$isInitialized());
        nbt.method_10556("LootrCompatUsesReference", data.lootrCompat$usesReference());
        UUID id = data.lootrCompat$getId();
        // A null id removes the key, so the next read sets the id back to null.
        if (id != null) {
            nbt.method_25927("LootrCompatId", id);
        } else {
            nbt.method_10551("LootrCompatId");
        }
        String inferredLootTable = data.lootrCompat$getInferredLootTable();
        // Null and empty table names are handled alike: both remove the table and seed keys. After
        // a reload, an empty name therefore comes back as null with seed Long.MIN_VALUE.
        if (inferredLootTable != null && !inferredLootTable.isEmpty()) {
            nbt.method_10582("LootrCompatInferredLootTable", inferredLootTable);
            nbt.method_10544("LootrCompatInferredSeed", data.lootrCompat$getInferredSeed());
        } else {
            nbt.method_10551("LootrCompatInferredLootTable");
            nbt.method_10551("LootrCompatInferredSeed");
        }
        String managedLootTable = data.lootrCompat$getManagedLootTable();
        // The managed pair is removed together under the same rule, so the reader never finds a
        // seed without its table.
        if (managedLootTable != null && !managedLootTable.isEmpty()) {
            nbt.method_10582("LootrCompatManagedLootTable", managedLootTable);
            nbt.method_10544("LootrCompatManagedLootSeed", data.lootrCompat$getManagedLootSeed());
        } else {
            nbt.method_10551("LootrCompatManagedLootTable");
            nbt.method_10551("LootrCompatManagedLootSeed");
        }
    }
}
