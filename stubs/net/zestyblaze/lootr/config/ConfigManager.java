// Replacement for Lootr's config: its breaking settings, from config/lootr.json when present, all false otherwise.
package net.zestyblaze.lootr.config;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ConfigManager {
    public Breaking breaking = new Breaking();

    public static ConfigManager get() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("lootr.json");
        if (!Files.exists(file)) {
            return new ConfigManager();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            return new Gson().fromJson(reader, ConfigManager.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static final class Breaking {
        public boolean enable_break;
        public boolean disable_break;
        public boolean enable_fake_player_break;
    }
}
