// Stand-in for Minecraft 1.20.1's LootManager: the loot tables of world/datapacks/*/data/NAMESPACE/loot_tables.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class class_60 {
    private final Map<class_2960, class_52> tables = new HashMap<>();

    public static class_60 load(Path datapacks) {
        class_60 manager = new class_60();
        if (!Files.isDirectory(datapacks)) {
            return manager;
        }
        try (Stream<Path> walk = Files.walk(datapacks)) {
            // Only unpacked pack folders are read; zipped packs and Minecraft's own tables are
            // not, unlike the game.
            for (Path file : walk.filter(path -> path.toString().endsWith(".json")).toList()) {
                Path relative = datapacks.relativize(file);
                if (relative.getNameCount() > 4 && relative.getName(1).toString().equals("data") && relative.getName(3).toString().equals("loot_tables")) {
                    String path = relative.subpath(4, relative.getNameCount()).toString().replace('\\', '/');
                    manager.tables.put(new class_2960(relative.getName(2).toString(), path.substring(0, path.length() - 5)), class_52.parse(Files.readString(file)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return manager;
    }

    public class_52 getLootTable(class_2960 id) {
        return tables.getOrDefault(id, class_52.field_948);
    }

    /**
     * The type is ignored and only loot tables are loaded here; Minecraft keeps ids by type.
     */
    public Collection<class_2960> method_51193(class_8490 type) {
        return List.copyOf(tables.keySet());
    }
}
