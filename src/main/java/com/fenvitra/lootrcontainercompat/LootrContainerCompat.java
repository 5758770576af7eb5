/*
 * Sets up the mod: loads the config, registers the break handler, reloads the config on server
 * start, saves it when the server stops, and adds the command. On each server chunk load, it
 * passes every class_2621 block entity to CompatManager.rememberObservedLootTable, provided the
 * mod and chunk scanning are enabled.
 */
package com.fenvitra.lootrcontainercompat;

import com.fenvitra.lootrcontainercompat.command.LootrCompatCommand;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2621;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LootrContainerCompat implements ModInitializer {
    public static final String MOD_ID = "lootr_container_compat";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        Config.load();
        LootrBreakHandler.register();

        // Reloading at server start picks up file edits made after initialization. The save on
        // stop writes back whatever values are then in memory.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> Config.load());
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> Config.save());
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                LootrCompatCommand.register(dispatcher));
        // A container read from a saved chunk has no world when its table is read, so loaded chunks
        // are scanned to remember their tables.
        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) -> chunk.method_12214().values().forEach(blockEntity -> {
            // The flags are read on every chunk load, so changing them takes effect without
            // registering the listener again.
            if (Config.enabled && Config.scanLoadedChunks && blockEntity instanceof class_2621 container) {
                CompatManager.rememberObservedLootTable(world, container);
            }
        }));
    }
}
