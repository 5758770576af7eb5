/*
 * Checks which containers the mod refuses to manage or lets be broken, and that its per-container
 * state and each player's loot survive a restart. Containers are set with setblock (as the world
 * would) or place (as a player would), then opened and closed so the mod can take them over.
 */
package com.fenvitra.lootrcontainercompat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProtectionTest extends Game {
    @Test
    void aPlayerPlacedContainerIsNeverManaged() {
        // Every one of these would otherwise qualify: the urns have player_placed=false and the
        // crate has a table, so only how each was placed decides.
        run("place 0 64 7 examplemod:urn[player_placed=false]", "open 0 64 7", "close",
                "setblock 1 64 7 examplemod:urn[player_placed=false]", "open 1 64 7", "close",
                "setblock 2 64 7 examplemod:crate[player_placed=true] loot=examplemod:chests/crate", "open 2 64 7", "close");
        assertTrue(data(0, 64, 7).lootrCompat$isPlayerPlaced());
        assertFalse(data(0, 64, 7).lootrCompat$isManaged());
        assertTrue(data(1, 64, 7).lootrCompat$isManaged());
        assertFalse(data(2, 64, 7).lootrCompat$isManaged(), "a player_placed block-state property");
    }

    @Test
    void aManagedContainerBreaksOnlyAsLootrsSettingsAllow() throws IOException {
        run("setblock 0 64 1 examplemod:crate loot=examplemod:chests/crate", "open 0 64 1", "close",
                "setblock 0 64 2 examplemod:crate loot=examplemod:chests/crate", "open 0 64 2", "close",
                "setblock 0 64 3 examplemod:crate");
        // With no lootr.json, a managed crate refuses a plain break and tells the player to sneak.
        assertEquals("The block did not break\n[Player] This loot container is protected.\n"
                + "[Player] Sneak while breaking it to break it anyway.\n", run("break 0 64 1"));
        assertTrue(run("break 0 64 3").startsWith("Broke"), "an unmanaged container");
        assertTrue(run("sneak on", "break 0 64 1").startsWith("Broke"));

        // Lootr's settings in config/lootr.json take effect with no reload or restart; Game.start
        // deletes the folder, so these edits stay in this test.
        Files.writeString(Path.of("config", "lootr.json"), "{\"breaking\": {\"disable_break\": true}}");
        assertEquals("The block did not break\n[Player] This loot container can't be broken.\n", run("break 0 64 2"));
        // Creative mode breaks it even with breaking disabled.
        assertTrue(run("creative on", "break 0 64 2").startsWith("Broke"));

        // This write replaces the file and drops disable_break; with enable_break a managed
        // container breaks without sneaking or creative mode.
        Files.writeString(Path.of("config", "lootr.json"), "{\"breaking\": {\"enable_break\": true}}");
        run("setblock 0 64 4 examplemod:crate loot=examplemod:chests/crate", "open 0 64 4", "close");
        assertTrue(run("creative off", "sneak off", "break 0 64 4").startsWith("Broke"));
    }

    @Test
    void theCompatStateAndEachPlayersCopySurviveARestart() {
        run("setblock 0 64 2 examplemod:crate loot=examplemod:chests/crate", "open 0 64 2");
        List<String> loot = menu();
        // The crate table's five rolls fill five slots; taking the first leaves entries 1 to 4 of
        // the list.
        run("take " + firstSlot(), "close");
        UUID id = data(0, 64, 2).lootrCompat$getId();
        long seed = data(0, 64, 2).lootrCompat$getManagedLootSeed();

        run("restart", "open 0 64 2");
        CompatContainerData data = data(0, 64, 2);
        assertTrue(data.lootrCompat$isManaged() && data.lootrCompat$isInitialized());
        assertEquals(id, data.lootrCompat$getId());
        assertEquals("examplemod:chests/crate", data.lootrCompat$getManagedLootTable());
        assertEquals(seed, data.lootrCompat$getManagedLootSeed());
        assertEquals(loot.subList(1, 5), menu());
        run("close", "player Alex", "open 0 64 2");
        // Alex never opened the crate yet gets the full original loot, so each player's copy is
        // kept apart but generated alike.
        assertEquals(loot, menu());
    }

    @Test
    void bothPartsOfATwoPartContainerShareTheHeadsInventory() {
        String part = "examplemod:sarcophagus[part=%s,facing=north] be=examplemod:sarcophagus_block_entity";
        // The head at z 6 has the table, and the foot at z 5 has the same block entity id.
        run("setblock 5 64 6 " + part.formatted("head") + " loot=examplemod:chests/crate", "setblock 5 64 5 " + part.formatted("foot"));
        run("open 5 64 5");
        Object footMenu = ((net.minecraft.class_1707) console.player.field_7512).method_7629();
        run("close", "open 5 64 6");
        // Both parts must open the same inventory object, while only the head is managed and given
        // an id.
        assertSame(footMenu, ((net.minecraft.class_1707) console.player.field_7512).method_7629());
        assertTrue(data(5, 64, 6).lootrCompat$isManaged());
        assertFalse(data(5, 64, 5).lootrCompat$isManaged());
        assertNotNull(data(5, 64, 6).lootrCompat$getId());

        run("close", "setblock 8 64 6 " + part.formatted("head") + " loot=examplemod:chests/crate", "place 8 64 5 " + part.formatted("foot"));
        // Placing the foot by hand makes the head, set earlier, count as player-placed.
        assertTrue(data(8, 64, 6).lootrCompat$isPlayerPlaced(), "placing one part marks the other");
    }
}
