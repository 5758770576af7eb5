/*
 * Starts the server with the mod and checks the config file it writes, how it cleans mod ids and
 * how it recovers from a broken file. restartWith writes the file only while the server is down,
 * so each start reads it again.
 */
package com.fenvitra.lootrcontainercompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Console;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.class_2621;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartupTest extends Game {
    private static final Path FILE = Path.of("config", "lootr_container_compat.json");

    /** Stops the server, writes the file as a user would while it is down, and starts again. */
    private void restartWith(String config) throws IOException {
        console.server.stop();
        Files.writeString(FILE, config);
        console = new Console();
    }

    @Test
    void startingLoadsTheModWritesItsDefaultsAndRereadsTheFileAtEachStart() throws IOException {
        // Fails if the mixins were not applied to class_2621 when it loaded.
        assertTrue(CompatContainerData.class.isAssignableFrom(class_2621.class), "mixins applied");
        JsonObject defaults = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertTrue(defaults.get("enabled").getAsBoolean());
        assertEquals(6, defaults.getAsJsonArray("supported_sizes").size());
        assertEquals("adventurez:shadow_chest", defaults.getAsJsonArray("blacklisted_containers").get(0).getAsString());
        assertTrue(run("/lootrc reload").contains("configuração recarregada"));

        // A mod id written with spaces and capitals is kept trimmed and in lower case.
        restartWith(Files.readString(FILE).replace("\"blacklisted_mods\": []", "\"blacklisted_mods\": [\" ExampleMod \"]"));
        assertEquals(Set.of("examplemod"), Config.blacklistedMods);

        // Unclosed JSON with text for enabled: the settings fall back to defaults, and the file is
        // rewritten with them.
        restartWith("{ \"enabled\": \"not a switch\"");
        assertTrue(Config.blacklistedMods.isEmpty());
        assertFalse(Files.readString(FILE).contains("not a switch"));
        assertTrue(JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().get("enabled").getAsBoolean());
    }
}
