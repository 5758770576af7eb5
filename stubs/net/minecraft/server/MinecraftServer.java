// Stand-in for Minecraft 1.20.1's MinecraftServer: one overworld, its players, commands and loot tables.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_60;
import net.minecraft.class_7157;

public class MinecraftServer {
    public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    public final List<class_3222> players = new ArrayList<>();
    private final class_60 lootManager = class_60.load(Path.of("world", "datapacks"));
    private final class_3218 overworld;

    private MinecraftServer(MinecraftServer previous) {
        CommandRegistrationCallback.EVENT.invoker().register(commands, new class_7157(), class_2170.class_5364.field_25419);
        overworld = new class_3218(this, previous == null ? null : previous.overworld);
    }

    /**
     * Loads the mods once, then starts a server in the working directory, from what the previous
     * server saved when one is given, and loads each chunk.
     */
    public static MinecraftServer start(MinecraftServer previous) {
        FabricLoader.getInstance().launch();
        MinecraftServer server = new MinecraftServer(previous);
        // Every chunk is loaded once, at start, in this stub; in the game, chunks load, and fire
        // this event, as they are needed.
        server.overworld.chunks().forEach(chunk -> ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(server.overworld, chunk));
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        return server;
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }

    public class_3222 join(String name) {
        class_3222 player = new class_3222(overworld, name);
        players.add(player);
        return player;
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    public class_60 method_3857() {
        return lootManager;
    }
}
