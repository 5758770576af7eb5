// Stand-in for Minecraft 1.20.1's ServerWorld; a restart makes a new one from what the previous one saved.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    private final class_5138 structureAccessor;
    private final class_5455 registryManager;
    /**
     * Each world makes its own manager here; Minecraft's worlds share the server's one.
     */
    private final class_3485 structureTemplateManager = new class_3485();

    public class_3218(MinecraftServer server, class_3218 previous) {
        super(false);
        this.server = server;
        this.persistentStateManager = new class_26(previous == null ? new HashMap<>() : previous.persistentStateManager.method_125());
        this.structureAccessor = previous == null ? new class_5138() : previous.structureAccessor;
        this.registryManager = previous == null ? new class_5455() : previous.registryManager;
        if (previous != null) {
            states.putAll(previous.states);
            previous.blockEntities.forEach((pos, blockEntity) ->
                    method_8438(class_2586.method_11005(pos, blockEntity.method_11010(), blockEntity.method_38244())));
        }
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public class_5138 method_27056() {
        return structureAccessor;
    }

    public class_5455 method_30349() {
        return registryManager;
    }

    public class_3485 method_14183() {
        return structureTemplateManager;
    }

    /** The chunks that hold any block. */
    public Collection<class_2818> chunks() {
        return states.keySet().stream().map(class_1923::new).distinct().map(pos -> new class_2818(this, pos)).toList();
    }
}
