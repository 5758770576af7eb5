/*
 * Opens the mod's config screen through the console's config, press and type actions and checks
 * what Done and Cancel leave in the config file. Buttons and fields are numbered separately, in
 * screen order.
 */
package com.fenvitra.lootrcontainercompat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigScreenTest extends Game {
    @Test
    void doneWritesTheEditedSettingsAndCancelLeavesTheFileAlone() throws IOException {
        Path file = Path.of("config", "lootr_container_compat.json");
        String screen = run("config");
        assertTrue(screen.startsWith("Lootr Container Compat\n"), screen);
        assertTrue(screen.contains("Debug logging\n") && screen.contains("  button 3: OFF\n"));
        assertTrue(screen.contains("  field 2 (Supported sizes): 9, 18, 27, 36, 45, 54\n"));

        // Button 3 turns debug logging on, and the sizes field keeps only 9 and 27 of "9, x, -1,
        // 27", dropping x and -1.
        run("press 3", "type 2 9, x, -1, 27");
        assertEquals("The screen closed\n", run("press 8"));
        String saved = Files.readString(file).replaceAll("\\s", "");
        assertTrue(saved.contains("\"debug_logging\":true") && saved.contains("\"supported_sizes\":[9,27]"), saved);

        run("config", "press 1", "type 3 examplemod");
        assertEquals("The screen closed\n", run("press 9"));
        assertEquals(saved, Files.readString(file).replaceAll("\\s", ""));

        // Button 7 then Done (button 8) restores and saves the defaults, which the reopened screen
        // shows.
        run("config", "press 7", "press 8");
        String reset = run("config");
        assertTrue(reset.contains("  button 3: OFF\n") && reset.contains("  field 2 (Supported sizes): 9, 18, 27, 36, 45, 54\n"), reset);
    }
}
