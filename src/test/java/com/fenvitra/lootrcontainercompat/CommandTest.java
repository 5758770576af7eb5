/*
 * Drives the /lootrc command through the console as a player and checks its replies, which are in
 * Portuguese and carry the player's name as Console.run prints them. Each test sets containers
 * with setblock and may open and close them so the mod takes them over. It then runs reload,
 * inspect or refill and reads back the container's compat data. Suggestions come from the
 * console's suggest action, which prints one candidate per line.
 */
package com.fenvitra.lootrcontainercompat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2248;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommandTest extends Game {
    @Test
    void reloadAppliesAnEditedFileAtOnceForOperatorsOnly() throws IOException {
        Path file = Path.of("config", "lootr_container_compat.json");
        // Edits the file on disk, relying on the default text holding exactly "blacklisted_mods":
        // [] with that spacing; if the spacing differs, replace changes nothing and the isManaged
        // check below fails.
        Files.writeString(file, Files.readString(file).replace("\"blacklisted_mods\": []", "\"blacklisted_mods\": [\"examplemod\"]"));
        assertEquals("[Player] Lootr Container Compat: configuração recarregada.\n", run("/lootrc reload"));
        run("setblock 0 64 2 examplemod:crate loot=examplemod:chests/crate", "open 0 64 2");
        // Opening a crate with a table makes it managed in the other tests, so staying unmanaged
        // shows the reloaded blacklist is in force at once.
        assertFalse(data(0, 64, 2).lootrCompat$isManaged());

        // Console starts the player at level 4; at level 1 the command's nodes are filtered out,
        // so the dispatcher reports it as unknown.
        assertTrue(run("op 1", "/lootrc reload").startsWith("Unknown or incomplete command"));
        // With no candidates the console prints an empty join followed by a newline, hence a lone
        // "\n".
        assertEquals("\n", run("suggest /lootrc "));
    }

    @Test
    void inspectReportsTheContainerLookedAt() {
        // Opening and closing makes the crate managed and gives this player Lootr data; look sets
        // the position inspect reads.
        run("setblock 1 64 2 examplemod:crate loot=examplemod:chests/crate", "open 1 64 2", "close", "look 1 64 2");
        String status = run("/lootrc inspect");
        assertTrue(status.startsWith("[Player] Posição inspecionada: 1 64 2\n[Player] Bloco: examplemod:crate\n"), status);
        assertTrue(status.contains("[Player] Loot table do Compat: examplemod:chests/crate\n"));
        assertTrue(status.contains("[Player] Gerenciado pelo Compat: true\n"));
        assertTrue(status.contains("[Player] UUID: " + data(1, 64, 2).lootrCompat$getId() + "\n"));
        assertTrue(status.contains("[Player] Dados Lootr deste jogador: true\n"));

        assertEquals("[Player] Nenhum bloco foi encontrado no alcance.\n", run("look 1 64 9", "/lootrc inspect"));
        // A fresh class_2248 whose blockEntityFactory is never set, unlike the blocks
        // Console.state builds, so there is no container at 1 64 3.
        world().method_8652(new class_2338(1, 64, 3), new class_2248(null).method_9564(), 3);
        assertEquals("[Player] O bloco olhado não possui um LootableContainerBlockEntity.\n", run("look 1 64 3", "/lootrc inspect"));
    }

    @Test
    void refillManagesTheContainerLookedAtOrGivenWithTheResolvedOrGivenTable() {
        run("setblock 1 64 2 examplemod:crate loot=examplemod:chests/crate", "setblock 1 64 3 examplemod:crate loot=examplemod:chests/crate",
                "setblock 1 64 4 examplemod:crate", "look 1 64 2");
        assertEquals("[Player] Loot regenerado: examplemod:chests/crate. O container agora é gerenciado pelo Lootr.\n", run("/lootrc refill"));
        assertTrue(run("/lootrc refill 1 64 3").contains("Loot regenerado: examplemod:chests/crate"));
        // 1 64 4 was set without a table, so only the argument can supply one.
        assertTrue(run("/lootrc refill 1 64 4 examplemod:chests/urn").contains("Loot regenerado: examplemod:chests/urn"));
        for (int z = 2; z <= 4; z++) {
            assertTrue(data(1, 64, z).lootrCompat$isManaged() && data(1, 64, z).lootrCompat$isInitialized());
        }
        run("open 1 64 4");
        // The urn table from Game.start rolls 3 times from a single bone entry, so three filled
        // slots show the given table was used.
        assertEquals(3, menu().size());
        assertTrue(menu().get(0).endsWith("minecraft:bone"));
    }

    @Test
    void refillRefusesEachContainerItMustNotManage() {
        // Each position trips one refusal, in the order checked below: nothing at 1 64 1, a Lootr
        // chest, a container on the default blacklist, a vanilla chest, a player-placed crate, a
        // 30-slot crate outside the default sizes, one already managed by opening, and a crate
        // without a table that cannot be inferred.
        run("setblock 1 64 2 lootr:lootr_chest", "setblock 1 64 3 adventurez:shadow_chest loot=examplemod:chests/crate",
                "setblock 1 64 4 minecraft:chest loot=examplemod:chests/crate", "place 1 64 5 examplemod:crate",
                "setblock 1 64 6 examplemod:crate size=30 loot=examplemod:chests/crate",
                "setblock 1 64 7 examplemod:crate loot=examplemod:chests/crate", "open 1 64 7", "close",
                "setblock 1 64 8 examplemod:crate");
        assertTrue(run("/lootrc refill 1 64 1").contains("O bloco não possui um LootableContainerBlockEntity compatível."));
        assertTrue(run("/lootrc refill 1 64 2").contains("Este container já é gerenciado pelo Lootr."));
        assertTrue(run("/lootrc refill 1 64 3").contains("Este container está na lista negra do Lootr Container Compat."));
        assertTrue(run("/lootrc refill 1 64 4").contains("Este container vanilla é ignorado pelo Compat."));
        assertTrue(run("/lootrc refill 1 64 5").contains("Este container foi colocado por um jogador e está protegido pelo Compat."));
        assertTrue(run("/lootrc refill 1 64 6").contains("O tamanho deste container não é suportado pelo Compat."));
        assertTrue(run("/lootrc refill 1 64 7").contains("Este container já foi gerenciado pelo Compat."));
        assertTrue(run("/lootrc refill 1 64 8").contains("Não foi possível descobrir a Loot Table."));
        assertTrue(run("/lootrc refill 1 64 8 examplemod:chests/missing").contains("A Loot Table examplemod:chests/missing não existe."));
        // The refusals leave no partial state: the crate stays unmanaged with no table recorded.
        assertFalse(data(1, 64, 8).lootrCompat$isManaged());
        assertNull(data(1, 64, 8).lootrCompat$getManagedLootTable());
    }

    @Test
    void typingAPositionSuggestsTheCandidatesNearThePlayer() {
        // Only 1 64 2 (a crate with a table) and 2 64 2 (an urn marked not player-placed, so its
        // table can be inferred) should be offered; the others are managed, blacklisted, without
        // any table, or 20 blocks out.
        run("setblock 1 64 2 examplemod:crate loot=examplemod:chests/crate", "setblock 2 64 2 examplemod:urn[player_placed=false]",
                "setblock 3 64 2 examplemod:crate loot=examplemod:chests/crate", "open 3 64 2", "close",
                "setblock 4 64 2 adventurez:shadow_chest loot=examplemod:chests/crate", "setblock 5 64 2 examplemod:crate",
                "setblock 20 64 2 examplemod:crate loot=examplemod:chests/crate");
        assertEquals("1 64 2\n2 64 2\n", run("suggest /lootrc refill "));
        // Both literals start with "re" and come in registration order, since the dispatcher walks
        // children in list order.
        assertEquals("reload\nrefill\n", run("suggest /lootrc re"));
    }
}
