/*
 * Declares the per-container state the rest of the mod reads and writes through prefixed
 * getter/setter pairs. The state covers a managed flag, a player-placed flag, a UUID, an inferred
 * and a managed loot table name each with a seed, an initialized flag, a reference flag, and a
 * class_2960 loot table id with its own seed.
 */
package com.fenvitra.lootrcontainercompat;

import java.util.UUID;

import net.minecraft.class_2960;

public interface CompatContainerData {
    boolean lootrCompat$isManaged();
    void lootrCompat$setManaged(boolean managed);

    boolean lootrCompat$isPlayerPlaced();
    void lootrCompat$setPlayerPlaced(boolean placed);

    UUID lootrCompat$getId();
    void lootrCompat$setId(UUID id);

    String lootrCompat$getInferredLootTable();
    void lootrCompat$setInferredLootTable(String table);
    long lootrCompat$getInferredSeed();
    void lootrCompat$setInferredSeed(long seed);

    boolean lootrCompat$isInitialized();
    void lootrCompat$setInitialized(boolean initialized);

    boolean lootrCompat$usesReference();
    void lootrCompat$setUsesReference(boolean references);

    String lootrCompat$getManagedLootTable();
    void lootrCompat$setManagedLootTable(String table);

    long lootrCompat$getManagedLootSeed();
    void lootrCompat$setManagedLootSeed(long seed);

    class_2960 lootrCompat$getLootTableId();
    long lootrCompat$getLootTableSeed();

    /**
     * Unlike the name/seed pairs above, the id and its seed are set together in a single call, and
     * clearLootTable has no separate getter counterpart.
     */
    void lootrCompat$setLootTableId(class_2960 id, long seed);
    void lootrCompat$clearLootTable();
}
