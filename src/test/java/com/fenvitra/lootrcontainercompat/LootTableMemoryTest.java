/*
 * Checks how a container set without a loot table still gets one when opened. The table can come
 * from a memory kept per position and block, from the block or block entity id matched against the
 * known tables, or from the structure around it. Each case opens and closes the container, then
 * reads the table it became managed with.
 */
package com.fenvitra.lootrcontainercompat;

import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class LootTableMemoryTest extends Game {
    private String managedTable(int x, int y, int z) {
        // Opening is what makes the mod manage the container, so the table is read only
        // afterwards.
        run("open " + x + " " + y + " " + z, "close");
        return data(x, y, z).lootrCompat$isManaged() ? data(x, y, z).lootrCompat$getManagedLootTable() : null;
    }

    private String remembered(int x, int y, int z) {
        // Looks up the remembered table by packed position, with the crate id passed for both
        // string arguments.
        return LootTableMemoryState.get(world()).get(new class_2338(x, y, z).method_10063(), "examplemod:crate", "examplemod:crate");
    }

    @Test
    void aRememberedTableOutlivesTheContainerAndARestart() {
        // With the chunk scan off, the remembered table below comes from what the mod noted when
        // the crate was set.
        Config.scanLoadedChunks = false;
        // The second setblock replaces the crate with one without a table, yet opening it finds
        // the first crate's table.
        run("setblock 0 64 2 examplemod:crate loot=examplemod:chests/crate", "setblock 0 64 2 examplemod:crate");
        assertNull(data(0, 64, 2).lootrCompat$getLootTableId());
        assertEquals("examplemod:chests/crate", managedTable(0, 64, 2));

        run("setblock 0 64 3 examplemod:crate loot=examplemod:chests/crate", "setblock 0 64 3 examplemod:jar");
        assertNull(managedTable(0, 64, 3), "another block in its place");

        run("setblock 0 64 4 examplemod:crate loot=examplemod:chests/crate", "restart", "setblock 0 64 4 examplemod:crate");
        assertEquals("examplemod:chests/crate", managedTable(0, 64, 4));
    }

    @Test
    void aTableIsInferredFromTheBlockOrItsBlockEntity() {
        run("setblock 0 64 2 examplemod:urn[player_placed=false]", "setblock 0 64 3 examplemod:urn",
                "setblock 0 64 4 examplemod:sarcophagus[player_placed=false] be=othermod:tomb");
        assertEquals("examplemod:chests/urn", managedTable(0, 64, 2));
        // No table is named after the sarcophagus, so the match comes from the path of the block
        // entity id othermod:tomb, which only examplemod:chests/tomb shares.
        assertEquals("examplemod:chests/tomb", managedTable(0, 64, 4), "a unique match of the block entity's path");
        assertNull(managedTable(0, 64, 3), "no player-placed property");
        Config.inferOnlyWithPlayerPlacedProperty = false;
        assertEquals("examplemod:chests/urn", managedTable(0, 64, 3));
    }

    @Test
    void aTableIsInferredFromTheEnclosingStructureUnlessItIsAmbiguous() {
        // At 120 64 120 two overlapping structures name different tables, so none is chosen; the
        // mineshaft names none, and the game's abandoned mineshaft table is used.
        run("setblock 40 64 40 examplemod:crate", "structure examplemod:ruin 38 60 38 45 70 45 40 64 40 examplemod:chests/ruin",
                "setblock 80 64 80 examplemod:crate", "structure minecraft:mineshaft 70 60 70 90 70 90",
                "setblock 120 64 120 examplemod:crate", "structure examplemod:ruin 118 60 118 125 70 125 120 64 120 examplemod:chests/ruin",
                "structure examplemod:tomb 119 60 119 121 70 121 120 64 120 examplemod:chests/tomb");
        assertEquals("examplemod:chests/ruin", managedTable(40, 64, 40));
        assertEquals("minecraft:chests/abandoned_mineshaft", managedTable(80, 64, 80));
        assertNull(managedTable(120, 64, 120));
    }

    @Test
    void theChunkScanRemembersTablesTheGameReadBeforeTheWorldWasSet() {
        Config.blacklistedMods.add("examplemod");
        run("setblock 0 64 2 examplemod:crate loot=examplemod:chests/crate");
        assertNull(remembered(0, 64, 2), "not remembered while blacklisted");
        // After a restart the table is remembered; the second half shows this needs the chunk
        // scan, since with scanLoadedChunks off nothing is recorded.
        run("restart");
        assertEquals("examplemod:chests/crate", remembered(0, 64, 2));

        Config.scanLoadedChunks = false;
        run("setblock 0 64 3 examplemod:crate loot=examplemod:chests/crate", "restart");
        assertNull(remembered(0, 64, 3));
    }
}
