/*
 * Adds compat state to class_2621 block entities and lets CompatManager take over opening them.
 * The unique fields back the CompatContainerData accessors, which the persistence mixin saves and
 * loads; four more accessors expose the shadowed loot table id and seed. Whenever a loot table is
 * loaded or set, CompatManager.observeCurrentLootTable is told. When a menu is requested in a
 * class_3218 world, a managed or candidate container gets its menu from
 * CompatManager.createManagedMenu, and the vanilla menu code never runs.
 */
package com.fenvitra.lootrcontainercompat.mixin;

import com.fenvitra.lootrcontainercompat.CompatContainerData;
import com.fenvitra.lootrcontainercompat.CompatManager;
import com.fenvitra.lootrcontainercompat.Config;
import com.fenvitra.lootrcontainercompat.LootrContainerCompat;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2487;
import net.minecraft.class_2621;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2621.class)
public abstract class LootableContainerBlockEntityMixin implements CompatContainerData {
    /**
     * Shadowed loot table id; null means the container currently has no table.
     */
    @Shadow
    @Nullable
    protected class_2960 field_12037;

    @Shadow
    protected long field_12036;

    @Unique
    private boolean lootrCompat$managed;

    @Unique
    private boolean lootrCompat$playerPlaced;

    @Unique
    private UUID lootrCompat$id;

    @Unique
    private String lootrCompat$inferredLootTable;

    /**
     * Long.MIN_VALUE means no seed is recorded, matching what the persistence reader sets when the
     * seed key is missing.
     */
    @Unique
    private long lootrCompat$inferredSeed = Long.MIN_VALUE;

    @Unique
    private boolean lootrCompat$initialized;

    @Unique
    private boolean lootrCompat$usesReference;

    /**
     * The managed table and seed are kept apart from the inferred pair and saved under their own
     * keys.
     */
    @Unique
    private String lootrCompat$managedLootTable;

    @Unique
    private long lootrCompat$managedLootSeed = Long.MIN_VALUE;

    @Inject(method = "deserializeLootTable", at = @At("TAIL"))
    private void lootrCompat$observeLoadedLootTable(class_2487 nbt, CallbackInfoReturnable<Boolean> cir) {
        // The manager is told only when the load left a table in place; a tag without one does not
        // trigger it.
        if (field_12037 != null) {
            CompatManager.observeCurrentLootTable((class_2621) (Object) this);
        }
    }

    @Inject(method = "setLootTable(Lnet/minecraft/util/Identifier;J)V", at = @At("TAIL"))
    private void lootrCompat$rememberLootTable(class_2960 id, long seed, CallbackInfo ci) {
        // Runs after every setLootTable call, once the id and seed are stored. The manager reads
        // them from the entity, not from these arguments.
        CompatManager.observeCurrentLootTable((class_2621) (Object) this);
    }

    @Inject(method = "createMenu", at = @At("HEAD"), cancellable = true)
    private void lootrCompat$createCompatMenu(int syncId, class_1661 playerInventory, class_1657 player,
            CallbackInfoReturnable<class_1703> cir) {
        class_2621 container = (class_2621) (Object) this;
        // In any world that is not a class_3218, the vanilla menu is left as it is.
        if (!(container.method_10997() instanceof class_3218)) {
            return;
        }

        class_3218 world = (class_3218) container.method_10997();
        CompatContainerData data = (CompatContainerData) container;
        // A container that is already managed or initialized stays on the compat path without
        // being tested again. The candidate check runs only for containers not yet taken over.
        boolean alreadyManaged = data.lootrCompat$isManaged() || data.lootrCompat$isInitialized();
        if (!alreadyManaged && !CompatManager.isCandidateForBlockEntity(container)) {
            return;
        }

        class_1703 managed = CompatManager.createManagedMenu(world, syncId, playerInventory, player, container);
        // Setting a return value on this cancellable head injection cancels the original
        // createMenu, so the managed menu replaces the vanilla one.
        if (managed != null) {
            cir.setReturnValue(managed);
        } else {
            // Returning null keeps the vanilla menu from opening and rolling the loot.
            cir.setReturnValue(null);
            // The warning is written only when debug logging is on; the player gets no menu either
            // way.
            if (Config.debugLogging) {
                LootrContainerCompat.LOGGER.warn(
                        "Compat could not open candidate container {} at {}; vanilla opening was blocked to prevent loot loss.",
                        container.method_11010().method_26204(), container.method_11016());
            }
        }
    }

    @Override
    public boolean lootrCompat$isManaged() {
        return lootrCompat$managed;
    }

    @Override
    public void lootrCompat$setManaged(boolean value) {
        lootrCompat$managed = value;
    }

    @Override
    public boolean lootrCompat$isPlayerPlaced() {
        return lootrCompat$playerPlaced;
    }

    @Override
    public void lootrCompat$setPlayerPlaced(boolean value) {
        lootrCompat$playerPlaced = value;
    }

    @Override
    public UUID lootrCompat$getId() {
        return lootrCompat$id;
    }

    @Override
    public void lootrCompat$setId(UUID value) {
        lootrCompat$id = value;
    }

    @Override
    public String lootrCompat$getInferredLootTable() {
        return lootrCompat$inferredLootTable;
    }

    @Override
    public void lootrCompat$setInferredLootTable(String value) {
        lootrCompat$inferredLootTable = value;
    }

    @Override
    public long lootrCompat$getInferredSeed() {
        return lootrCompat$inferredSeed;
    }

    @Override
    public void lootrCompat$setInferredSeed(long value) {
        lootrCompat$inferredSeed = value;
    }

    @Override
    public boolean lootrCompat$isInitialized() {
        return lootrCompat$initialized;
    }

    @Override
    public void lootrCompat$setInitialized(boolean value) {
        lootrCompat$initialized = value;
    }

    @Override
    public boolean lootrCompat$usesReference() {
        return lootrCompat$usesReference;
    }

    @Override
    public void lootrCompat$setUsesReference(boolean value) {
        lootrCompat$usesReference = value;
    }

    @Override
    public String lootrCompat$getManagedLootTable() {
        return lootrCompat$managedLootTable;
    }

    @Override
    public void lootrCompat$setManagedLootTable(String value) {
        lootrCompat$managedLootTable = value;
    }

    @Override
    public long lootrCompat$getManagedLootSeed() {
        return lootrCompat$managedLootSeed;
    }

    @Override
    public void lootrCompat$setManagedLootSeed(long value) {
        lootrCompat$managedLootSeed = value;
    }

    @Override
    public class_2960 lootrCompat$getLootTableId() {
        return field_12037;
    }

    @Override
    public long lootrCompat$getLootTableSeed() {
        return field_12036;
    }

    /**
     * Assigns the fields directly instead of calling setLootTable, so the rememberLootTable hook
     * does not fire for this write.
     */
    @Override
    public void lootrCompat$setLootTableId(class_2960 id, long seed) {
        field_12037 = id;
        field_12036 = seed;
    }

    /**
     * Clearing sets the seed to 0, not to the Long.MIN_VALUE used by the compat seed fields.
     */
    @Override
    public void lootrCompat$clearLootTable() {
        field_12037 = null;
        field_12036 = 0L;
    }
}
