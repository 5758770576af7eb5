/*
 * Decides which non-Lootr loot containers may be handed to Lootr, resolves the loot table each
 * should use, and converts them into per-player Lootr inventories either when opened or through a
 * refill command. Public checks first map a container to its canonical part, so multi-part blocks
 * share one record. Per-container state is read and written through CompatContainerData, which
 * every class_2621 passed in is cast to. Tables are resolved in a fixed order: the stored managed
 * table, the container's current table, one remembered in LootTableMemoryState, and one inferred
 * from ids or surrounding structures. createManagedMenu and refill snapshot state before calling
 * LootrAPI.getInventory, roll back on failure, and on success clear the block's own contents and
 * table and mark it managed and initialized.
 */
package com.fenvitra.lootrcontainercompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2621;
import net.minecraft.class_2627;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3499;
import net.minecraft.class_3784;
import net.minecraft.class_3790;
import net.minecraft.class_3917;
import net.minecraft.class_5138;
import net.minecraft.class_52;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8490;
import net.zestyblaze.lootr.api.LootrAPI;
import net.zestyblaze.lootr.api.blockentity.ILootBlockEntity;
import net.zestyblaze.lootr.api.inventory.ILootrInventory;
import net.zestyblaze.lootr.block.entities.LootrChestBlockEntity;
import net.zestyblaze.lootr.data.ChestData;
import net.zestyblaze.lootr.data.DataStorage;

import org.jetbrains.annotations.Nullable;

/**
 * Holds no instance state; shared state lives in the containers' CompatContainerData fields, in
 * LootTableMemoryState and in Config, and callers use only the static methods.
 */
public final class CompatManager {
    private CompatManager() {
    }

    /**
     * True when a container may still be converted. It must be enabled, not blacklisted, not one
     * of the two excluded types, not Lootr's own, not player-placed or managed, and must have a
     * current or remembered loot table. Inferred tables are not considered here;
     * isCandidateForBlockEntity and status add them. On a server world the check is rerun on the
     * canonical container, and the recursion ends once the lookup returns the same object.
     */
    public static boolean isCandidate(class_2621 container) {
        if (container.method_10997() instanceof class_3218 serverWorld) {
            class_2621 canonical = getCanonicalContainer(serverWorld, container);
            if (canonical != container) {
                return isCandidate(canonical);
            }
        }
        if (!Config.enabled) {
            return false;
        }
        if (isBlacklisted(container)) {
            return false;
        }
        if (isExcludedVanillaContainer(container)) {
            return false;
        }
        if (container instanceof ILootBlockEntity) {
            return false;
        }

        // Every container reaching this cast must implement CompatContainerData or a
        // ClassCastException is thrown; the same holds for each such cast below.
        CompatContainerData data = (CompatContainerData) container;
        if (isPlayerPlaced(container) || data.lootrCompat$isManaged()) {
            return false;
        }

        // The remembered table can only be found on a server world; on a client only the
        // container's current table counts.
        return getCurrentLootTable(container) != null
            || (container.method_10997() instanceof class_3218 world && getRememberedLootTable(world, container) != null);
    }

    /**
     * Managed means either a Lootr block entity or a container this class already converted; like
     * isCandidate it answers for the canonical part.
     */
    public static boolean isManaged(class_2621 container) {
        if (container.method_10997() instanceof class_3218 serverWorld) {
            class_2621 canonical = getCanonicalContainer(serverWorld, container);
            if (canonical != container) {
                return isManaged(canonical);
            }
        }
        return container instanceof ILootBlockEntity
            || ((CompatContainerData) container).lootrCompat$isManaged();
    }

    /**
     * Copies the loot table a container currently carries into LootTableMemoryState, so it can
     * still be found after the container's own table is cleared. Only server worlds record
     * anything.
     */
    public static void observeCurrentLootTable(class_2621 container) {
        if (!(container.method_10997() instanceof class_3218 world)) {
            return;
        }
        class_2621 canonical = getCanonicalContainer(world, container);
        // The container overload of getCanonicalContainer already returns its argument when no
        // canonical container exists, so canonical is non-null here either way.
        if (canonical == null) {
            canonical = container;
        }
        CompatContainerData data = (CompatContainerData) canonical;
        // An unmanaged, uninitialized container on the blacklist is not recorded; once managed or
        // initialized it is recorded even if blacklisted.
        if (!data.lootrCompat$isManaged() && !data.lootrCompat$isInitialized() && isBlacklisted(canonical)) {
            return;
        }

        // The inspected part is read first and the canonical part only when the first has no
        // table; the result is always stored under the canonical container.
        class_2960 current = getCurrentLootTable(container);
        if (current == null && canonical != container) {
            current = getCurrentLootTable(canonical);
        }
        if (current != null) {
            rememberLootTable(world, canonical, current);
        }
    }

    /**
     * Builds the menu shown when a player opens a convertible container, backed by the player's
     * Lootr inventory instead of the block's own slots. Returns null when any check fails, Lootr
     * gives no inventory, the size is unusable or anything throws. On success the container is
     * left empty and without its own table. It is flagged managed and initialized with the table
     * and seed it used, so the next call takes the stored values in resolveLootTable.
     */
    @Nullable
    public static class_1703 createManagedMenu(
        class_3218 world,
        int syncId,
        class_1661 playerInventory,
        class_1657 player,
        class_2621 container
    ) {
        container = getCanonicalContainer(world, container);
        // Size must be in Config.supportedSizes and also a whole number of 9-slot rows up to 54;
        // for example 27 passes when configured, 20 never does.
        if (!Config.enabled || !isSupportedSize(container.method_5439())) {
            return null;
        }

        if (container instanceof ILootBlockEntity) {
            return null;
        }
        if (isExcludedVanillaContainer(container)) {
            return null;
        }
        if (isPlayerPlaced(container)) {
            return null;
        }

        CompatContainerData data = (CompatContainerData) container;
        // The blacklist only blocks containers never managed or initialized, so a container
        // converted before being blacklisted keeps opening through Lootr.
        if (!data.lootrCompat$isManaged() && !data.lootrCompat$isInitialized() && isBlacklisted(container)) {
            return null;
        }

        // The player must pass the container's own method_17489 check before any state is touched.
        if (!container.method_17489(player)) {
            return null;
        }

        class_2960 lootTable = resolveLootTable(world, container, data);
        if (lootTable == null) {
            return null;
        }
        // A resolved table that the server maps to class_52.field_948 is treated as nonexistent,
        // matching the check used by refill.
        if (world.method_8503().method_3857().getLootTable(lootTable) == class_52.field_948) {
            return null;
        }

        // Snapshot for the catch block: the stack list, the container's own table and seed, and
        // the five compat fields that restoreCompatState writes back.
        class_2371<class_1799> originalContents = copyContents(container);
        class_2960 originalLootTable = getCurrentLootTable(container);
        long originalLootSeed = getCurrentLootSeed(container);
        boolean originalManaged = data.lootrCompat$isManaged();
        boolean originalInitialized = data.lootrCompat$isInitialized();
        boolean originalUsesReference = data.lootrCompat$usesReference();
        String originalManagedLootTable = data.lootrCompat$getManagedLootTable();
        long originalManagedLootSeed = data.lootrCompat$getManagedLootSeed();

        // The id is created and stored before Lootr is called and is not part of any rollback, so
        // a failed open still leaves the container with a fixed id for later attempts.
        UUID id = data.lootrCompat$getId();
        if (id == null) {
            id = UUID.randomUUID();
            data.lootrCompat$setId(id);
        }

        try {
            // Long.MIN_VALUE marks an unset seed. A container initialized earlier with a stored
            // seed reuses it, so its loot stays tied to the first seed; otherwise
            // LootrAPI.getLootSeed(-1L) supplies one.
            long lootSeed = originalInitialized && originalManagedLootSeed != Long.MIN_VALUE
                ? originalManagedLootSeed
                : LootrAPI.getLootSeed(-1L);
            // Lootr receives the canonical position and container, the fill callback, fixed table
            // and seed suppliers and the menu builder; the cast requires player to be a
            // class_3222.
            ILootrInventory inventory = LootrAPI.getInventory(
                world,
                id,
                container.method_11016(),
                (class_3222) player,
                container,
                CompatManager::fillWithLootrLoot,
                () -> lootTable,
                () -> lootSeed,
                CompatManager::buildGenericMenu
            );

            // Nothing has been cleared yet at this point, so only the compat fields need
            // restoring.
            if (inventory == null) {
                restoreCompatState(
                    data,
                    originalManaged,
                    originalInitialized,
                    originalUsesReference,
                    originalManagedLootTable,
                    originalManagedLootSeed
                );
                return null;
            }

            // Rows come from the Lootr inventory, not the container: 54 slots give 6 rows and 27
            // give 3, while 30 fails the remainder test and 0 fails the lower bound.
            int rows = inventory.method_5439() / 9;
            if (rows < 1 || rows > 6 || inventory.method_5439() % 9 != 0) {
                restoreCompatState(
                    data,
                    originalManaged,
                    originalInitialized,
                    originalUsesReference,
                    originalManagedLootTable,
                    originalManagedLootSeed
                );
                return null;
            }

            // The menu wraps both the Lootr inventory and the original container, which
            // sourceInventory returns unchanged.
            class_1703 menu = new CompatGenericContainerScreenHandler(
                syncId,
                playerInventory,
                inventory,
                sourceInventory(container),
                rows
            );

            // Clearing happens only after every early-return path, because those paths restore
            // just the compat fields and not the stacks or the container's own table.
            clearInventory(container);
            if (getCurrentLootTable(container) != null) {
                clearLootTable(container);
            }

            // The table is stored as a string with its seed; with managed and initialized set,
            // resolveLootTable and the seed choice above reuse them on every later open.
            data.lootrCompat$setUsesReference(false);
            data.lootrCompat$setManagedLootTable(lootTable.toString());
            data.lootrCompat$setManagedLootSeed(lootSeed);
            data.lootrCompat$setManaged(true);
            data.lootrCompat$setInitialized(true);
            // Only the stored flag is cleared; a boolean block-state property listed in
            // Config.playerPlacedProperties can still make isPlayerPlaced true.
            data.lootrCompat$setPlayerPlaced(false);
            container.method_5431();
            inventory.method_5435(player);
            sourceInventory(container).method_5435(player);

            if (Config.debugLogging) {
                LootrContainerCompat.LOGGER.info(
                    "Opened compat-managed container {} at {} with {}",
                    container.method_11010().method_26204(),
                    container.method_11016(),
                    lootTable
                );
            }

            return menu;
        } catch (Throwable throwable) {
            restoreInventory(container, originalContents);
            if (originalLootTable != null) {
                setLootTable(container, originalLootTable, originalLootSeed);
            } else if (getCurrentLootTable(container) != null) {
                clearLootTable(container);
            }
            restoreCompatState(data, originalManaged, originalInitialized, originalUsesReference, originalManagedLootTable, originalManagedLootSeed);
            container.method_5431();
            LootrContainerCompat.LOGGER.error(
                "Lootr Container Compat failed to open {} at {}",
                container.method_11010().method_26204(),
                container.method_11016(),
                throwable
            );
            return null;
        }
    }

    /**
     * Writes back the five compat fields captured before a conversion attempt; the id and the
     * player-placed flag are not touched.
     */
    private static void restoreCompatState(
        CompatContainerData data,
        boolean managed,
        boolean initialized,
        boolean usesReference,
        @Nullable String managedLootTable,
        long managedLootSeed
    ) {
        data.lootrCompat$setManaged(managed);
        data.lootrCompat$setInitialized(initialized);
        data.lootrCompat$setUsesReference(usesReference);
        data.lootrCompat$setManagedLootTable(managedLootTable);
        data.lootrCompat$setManagedLootSeed(managedLootSeed);
    }

    /**
     * Menu factory handed to Lootr: rows outside 1 to 6 give null, otherwise a class_1707 of the
     * matching class_3917 type.
     */
    @Nullable
    private static class_1703 buildGenericMenu(int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        if (rows < 1 || rows > 6) {
            return null;
        }
        return new class_1707(typeForRows(rows), syncId, playerInventory, inventory, rows);
    }

    @Nullable
    private static class_3917<?> typeForRows(int rows) {
        return switch (rows) {
            case 1 -> class_3917.field_18664;
            case 2 -> class_3917.field_18665;
            case 3 -> class_3917.field_17326;
            case 4 -> class_3917.field_18666;
            case 5 -> class_3917.field_18667;
            case 6 -> class_3917.field_17327;
            default -> null;
        };
    }

    /**
     * Matches the block's registry id against two config sets: the whole lowercased id in
     * blacklistedContainers, or just its namespace in blacklistedMods. For example a block
     * mymod:urn is blocked by either mymod:urn or mymod. A block with no registry id is never
     * blacklisted.
     */
    public static boolean isBlacklisted(class_2621 container) {
        class_2680 state = container.method_11010();
        class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
        if (blockId == null) {
            return false;
        }

        String fullId = blockId.toString().toLowerCase(Locale.ROOT);
        String namespace = blockId.method_12836().toLowerCase(Locale.ROOT);
        return Config.blacklistedContainers.contains(fullId) || Config.blacklistedMods.contains(namespace);
    }

    /**
     * Containers of type class_2595 or class_2627 are never converted; isCandidate,
     * createManagedMenu and refill all check this.
     */
    private static boolean isExcludedVanillaContainer(class_2621 container) {
        return container instanceof class_2595 || container instanceof class_2627;
    }

    /**
     * Returns the container itself; the menu and the open call use it as the second inventory.
     */
    private static class_1263 sourceInventory(class_2621 container) {
        return container;
    }

    /**
     * Loot callback passed to Lootr. It builds a temporary LootrChestBlockEntity at the player's
     * block position with the default state of class_2246.field_10034, attaches the player's
     * server world, sets table and seed, and unpacks loot into the target inventory. Nothing is
     * filled outside a server world.
     */
    private static void fillWithLootrLoot(class_1657 player, class_1263 inventory, class_2960 tableId, long seed) {
        if (!(player.method_37908() instanceof class_3218 world)) {
            return;
        }

        try {
            LootrChestBlockEntity helper = new LootrChestBlockEntity(
                class_2338.method_49638(player.method_19538()),
                class_2246.field_10034.method_9564()
            );
            helper.method_31662(world);
            helper.method_11285(tableId, seed);
            helper.unpackLootTable(player, inventory, tableId, seed);
        } catch (Throwable throwable) {
            // Failures are logged and swallowed, so the target inventory stays as far as
            // generation got and the open itself goes on.
            LootrContainerCompat.LOGGER.error("Failed to generate Lootr loot for {}", tableId, throwable);
        }
    }

    /**
     * Builds a new list sized to the inventory, holding each slot's stack after method_7972, used
     * as the rollback snapshot.
     */
    private static class_2371<class_1799> copyContents(class_1263 inventory) {
        class_2371<class_1799> contents = class_2371.method_10213(inventory.method_5439(), class_1799.field_8037);
        for (int i = 0; i < inventory.method_5439(); ++i) {
            contents.set(i, inventory.method_5438(i).method_7972());
        }
        return contents;
    }

    /**
     * Sets every slot to class_1799.field_8037, then calls method_5431 once for the whole
     * inventory.
     */
    private static void clearInventory(class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); ++i) {
            inventory.method_5447(i, class_1799.field_8037);
        }
        inventory.method_5431();
    }

    /**
     * Chooses the table in a fixed order: the stored managed string, the container's current
     * table, the remembered table, then a stored or freshly inferred one. A managed string that
     * fails to parse falls through to the next step. Finding a current table also records it in
     * memory as a side effect.
     */
    @Nullable
    private static class_2960 resolveLootTable(class_3218 world, class_2621 container, CompatContainerData data) {
        if (data.lootrCompat$getManagedLootTable() != null && !data.lootrCompat$getManagedLootTable().isEmpty()) {
            try {
                return new class_2960(data.lootrCompat$getManagedLootTable());
            } catch (IllegalArgumentException ignored) {
            }
        }

        class_2960 current = getCurrentLootTable(container);
        if (current != null) {
            rememberLootTable(world, container, current);
            return current;
        }

        class_2960 remembered = getRememberedLootTable(world, container);
        if (remembered != null) {
            return remembered;
        }

        return getStoredOrResolvedInferredTable(world, container, data);
    }

    /**
     * Infers a table from naming conventions and then from structures, returning the first that
     * exists on the server. For block mymod:urn with block entity mymod:urn_entity the order is
     * mymod:chests/urn, mymod:blocks/urn, mymod:urn, mymod:chests/urn_entity,
     * mymod:blocks/urn_entity, then the unique search.
     */
    @Nullable
    private static class_2960 resolveKnownLootTable(class_3218 world, class_2621 container) {
        class_2960 blockEntityId = class_7923.field_41181.method_10221(container.method_11017());
        class_2960 blockId = class_7923.field_41175.method_10221(container.method_11010().method_26204());

        // Block inference needs Config.inferBlockLootTables; with
        // inferOnlyWithPlayerPlacedProperty set, the state must also have a listed property,
        // whatever its value.
        if (Config.inferBlockLootTables && (!Config.inferOnlyWithPlayerPlacedProperty || hasPlayerPlacedProperty(container.method_11010()))) {
            class_2960 exactChest = new class_2960(blockId.method_12836(), "chests/" + blockId.method_12832());
            if (world.method_8503().method_3857().getLootTable(exactChest) != class_52.field_948) {
                return exactChest;
            }

            class_2960 exactBlocks = new class_2960(blockId.method_12836(), "blocks/" + blockId.method_12832());
            if (world.method_8503().method_3857().getLootTable(exactBlocks) != class_52.field_948) {
                return exactBlocks;
            }

            class_2960 direct = new class_2960(blockId.method_12836(), blockId.method_12832());
            if (world.method_8503().method_3857().getLootTable(direct) != class_52.field_948) {
                return direct;
            }

            String blockEntityPath = blockEntityId.method_12832();
            class_2960 entityChest = new class_2960(blockEntityId.method_12836(), "chests/" + blockEntityPath);
            if (world.method_8503().method_3857().getLootTable(entityChest) != class_52.field_948) {
                return entityChest;
            }

            class_2960 entityBlocks = new class_2960(blockEntityId.method_12836(), "blocks/" + blockEntityPath);
            if (world.method_8503().method_3857().getLootTable(entityBlocks) != class_52.field_948) {
                return entityBlocks;
            }

            class_2960 unique = findUniqueMatchingLootTable(world, blockId, blockEntityId);
            if (unique != null) {
                return unique;
            }
        }

        // Structure inference only runs for containers not marked player-placed.
        if (Config.inferStructureLootTables && !isPlayerPlaced(container)) {
            class_2960 structural = inferStructureLootTable(world, container);
            if (structural != null) {
                return structural;
            }
        }

        return null;
    }

    /**
     * Scans structure starts in the container's chunk and its eight neighbours, keeping starts
     * that pass method_16657 and that accessor.method_41033 links to the position. Two sources are
     * gathered in first-seen order: tables in template data placed exactly at the position, and
     * the ids of the containing structures.
     */
    @Nullable
    private static class_2960 inferStructureLootTable(class_3218 world, class_2621 container) {
        class_2338 pos = container.method_11016();
        class_5138 accessor = world.method_27056();
        class_2378<class_3195> structures = world.method_30349().method_30530(class_7924.field_41246);
        LinkedHashSet<class_2960> templateMatches = new LinkedHashSet<>();
        LinkedHashSet<class_2960> structureIds = new LinkedHashSet<>();

        class_1923 chunkPos = new class_1923(pos);
        for (int cx = chunkPos.field_9181 - 1; cx <= chunkPos.field_9181 + 1; ++cx) {
            for (int cz = chunkPos.field_9180 - 1; cz <= chunkPos.field_9180 + 1; ++cz) {
                List<class_3449> starts = accessor.method_41035(new class_1923(cx, cz), structure -> true);
                for (class_3449 start : starts) {
                    if (start == null || !start.method_16657() || !accessor.method_41033(pos, start)) {
                        continue;
                    }

                    class_2960 structureId = structures.method_10221(start.method_16656());
                    if (structureId != null) {
                        structureIds.add(structureId);
                    }

                    // Only class_3790 pieces whose method_14935 result contains the position via
                    // method_14662 are expanded into block infos, through their pool element with
                    // class_5819.method_43049(0L) as random source.
                    for (class_3443 piece : start.method_14963()) {
                        if (!(piece instanceof class_3790 poolPiece) || !piece.method_14935().method_14662(pos)) {
                            continue;
                        }

                        class_3784 poolElement = poolPiece.method_16644();
                        try {
                            List<class_3499.class_3501> infos = poolElement.method_16627(
                                world.method_14183(),
                                poolPiece.method_16648(),
                                poolPiece.method_16888(),
                                class_5819.method_43049(0L)
                            );

                            // An info counts only when it sits exactly at the container position
                            // and its NBT holds a non-empty, parseable LootTable that exists on
                            // the server; duplicates collapse in the set.
                            for (class_3499.class_3501 info : infos) {
                                // 8 is the NBT string tag type
                                if (!info.comp_1341().equals(pos) || info.comp_1343() == null || !info.comp_1343().method_10573("LootTable", 8)) {
                                    continue;
                                }

                                String table = info.comp_1343().method_10558("LootTable");
                                if (table.isEmpty()) {
                                    continue;
                                }

                                try {
                                    class_2960 id = new class_2960(table);
                                    if (world.method_8503().method_3857().getLootTable(id) != class_52.field_948) {
                                        templateMatches.add(id);
                                    }
                                } catch (IllegalArgumentException ignored) {
                                }
                            }
                        } catch (Throwable throwable) {
                            // A failure for one piece is logged only with debug logging on and
                            // then skipped, so remaining pieces and starts are still checked.
                            if (Config.debugLogging) {
                                LootrContainerCompat.LOGGER.debug("Failed to inspect structure template for {} at {}", structureId, pos, throwable);
                            }
                        }
                    }
                }
            }
        }

        // Exactly one template table wins. Several distinct ones, such as overlapping pieces
        // naming different tables at the same spot, give null without trying the structure
        // mapping; none falls through to it.
        if (templateMatches.size() == 1) {
            return templateMatches.iterator().next();
        }
        if (templateMatches.size() > 1) {
            return null;
        }

        // Each containing structure id goes through getSingleTableForStructure, and again only one
        // distinct existing table is accepted, so a position inside both a mineshaft and a ruined
        // portal gives null.
        LinkedHashSet<class_2960> mapped = new LinkedHashSet<>();
        for (class_2960 structureId : structureIds) {
            class_2960 table = getSingleTableForStructure(structureId);
            if (table != null && world.method_8503().method_3857().getLootTable(table) != class_52.field_948) {
                mapped.add(table);
            }
        }
        return mapped.size() == 1 ? mapped.iterator().next() : null;
    }

    /**
     * Maps a fixed list of minecraft structure ids to one table each; any other namespace or path
     * gives null. For example minecraft:jungle_pyramid maps to minecraft:chests/jungle_temple.
     */
    @Nullable
    private static class_2960 getSingleTableForStructure(class_2960 structureId) {
        if (!"minecraft".equals(structureId.method_12836())) {
            return null;
        }

        return switch (structureId.method_12832()) {
            case "ancient_city" -> new class_2960("minecraft", "chests/ancient_city");
            case "buried_treasure" -> new class_2960("minecraft", "chests/buried_treasure");
            case "desert_pyramid" -> new class_2960("minecraft", "chests/desert_pyramid");
            case "end_city" -> new class_2960("minecraft", "chests/end_city_treasure");
            case "igloo" -> new class_2960("minecraft", "chests/igloo_chest");
            case "jungle_pyramid" -> new class_2960("minecraft", "chests/jungle_temple");
            case "mineshaft" -> new class_2960("minecraft", "chests/abandoned_mineshaft");
            case "nether_fortress" -> new class_2960("minecraft", "chests/nether_bridge");
            case "pillager_outpost" -> new class_2960("minecraft", "chests/pillager_outpost");
            case "ruined_portal" -> new class_2960("minecraft", "chests/ruined_portal");
            case "woodland_mansion" -> new class_2960("minecraft", "chests/woodland_mansion");
            default -> null;
        };
    }

    /**
     * Collects structure ids with the same chunk scan and start filters as
     * inferStructureLootTable, without looking at pieces; status uses it for display.
     */
    private static List<class_2960> getContainingStructureIds(class_3218 world, class_2338 pos) {
        LinkedHashSet<class_2960> ids = new LinkedHashSet<>();
        class_2378<class_3195> structures = world.method_30349().method_30530(class_7924.field_41246);
        class_5138 accessor = world.method_27056();
        class_1923 chunkPos = new class_1923(pos);

        for (int cx = chunkPos.field_9181 - 1; cx <= chunkPos.field_9181 + 1; ++cx) {
            for (int cz = chunkPos.field_9180 - 1; cz <= chunkPos.field_9180 + 1; ++cz) {
                for (class_3449 start : accessor.method_41035(new class_1923(cx, cz), structure -> true)) {
                    if (start != null && start.method_16657() && accessor.method_41033(pos, start)) {
                        class_2960 id = structures.method_10221(start.method_16656());
                        if (id != null) {
                            ids.add(id);
                        }
                    }
                }
            }
        }

        return new ArrayList<>(ids);
    }

    /**
     * Reads the table stored for the canonical container, passing its method_10063 position key
     * with the block and block entity id strings. Player-placed containers get none, and a stored
     * value that is empty, unparseable or absent on the server gives null.
     */
    @Nullable
    private static class_2960 getRememberedLootTable(class_3218 world, class_2621 container) {
        container = getCanonicalContainer(world, container);
        if (isPlayerPlaced(container)) {
            return null;
        }

        String blockId = class_7923.field_41175.method_10221(container.method_11010().method_26204()).toString();
        String blockEntityId = class_7923.field_41181.method_10221(container.method_11017()).toString();
        String value = LootTableMemoryState.get(world).get(container.method_11016().method_10063(), blockId, blockEntityId);
        if (value == null || value.isEmpty()) {
            return null;
        }

        try {
            class_2960 id = new class_2960(value);
            return world.method_8503().method_3857().getLootTable(id) == class_52.field_948 ? null : id;
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Stores a table string for the canonical container with its block and block entity ids;
     * player-placed and Lootr containers are skipped.
     */
    private static void rememberLootTable(class_3218 world, class_2621 container, class_2960 lootTable) {
        container = getCanonicalContainer(world, container);
        if (isPlayerPlaced(container) || container instanceof ILootBlockEntity) {
            return;
        }

        String blockId = class_7923.field_41175.method_10221(container.method_11010().method_26204()).toString();
        String blockEntityId = class_7923.field_41181.method_10221(container.method_11017()).toString();
        LootTableMemoryState.get(world).put(container.method_11016().method_10063(), lootTable.toString(), blockId, blockEntityId);
    }

    /**
     * Last step of block inference: walks every id the server lists for class_8490.field_44498 in
     * the block's namespace and keeps those whose path is chests/ or blocks/ followed by the block
     * path or block entity path. One match is returned; two or more give null.
     */
    @Nullable
    private static class_2960 findUniqueMatchingLootTable(class_3218 world, class_2960 blockId, class_2960 blockEntityId) {
        String blockPath = blockId.method_12832();
        String entityPath = blockEntityId.method_12832();
        ArrayList<class_2960> matches = new ArrayList<>();

        for (class_2960 id : world.method_8503().method_3857().method_51193(class_8490.field_44498)) {
            if (!id.method_12836().equals(blockId.method_12836())) {
                continue;
            }

            String path = id.method_12832();
            if (path.equals("chests/" + blockPath)
                || path.equals("blocks/" + blockPath)
                || path.equals("chests/" + entityPath)
                || path.equals("blocks/" + entityPath)) {
                if (!matches.contains(id)) {
                    matches.add(id);
                }
            }
        }

        return matches.size() == 1 ? matches.get(0) : null;
    }

    /**
     * Clears the inventory, then copies back min(inventory size, snapshot size) stacks, so
     * snapshot entries past a smaller inventory are dropped.
     */
    private static void restoreInventory(class_1263 inventory, class_2371<class_1799> contents) {
        clearInventory(inventory);
        int size = Math.min(inventory.method_5439(), contents.size());
        for (int i = 0; i < size; ++i) {
            inventory.method_5447(i, contents.get(i).method_7972());
        }
        inventory.method_5431();
    }

    /**
     * Writes a table id and seed back through CompatContainerData during rollback.
     */
    private static void setLootTable(class_2621 container, class_2960 id, long seed) {
        ((CompatContainerData) container).lootrCompat$setLootTableId(id, seed);
    }

    /**
     * Config membership and the shape rule must both hold: 54 passes when listed, 63 fails for
     * exceeding 54, and 0 fails even if listed.
     */
    private static boolean isSupportedSize(int size) {
        if (!Config.supportedSizes.contains(size)) {
            return false;
        }
        return size > 0 && size <= 54 && size % 9 == 0;
    }

    /**
     * True when the stored flag is set or playerPlacedValue reports true from the block state; a
     * null result there counts as not player-placed.
     */
    private static boolean isPlayerPlaced(class_2621 container) {
        CompatContainerData data = (CompatContainerData) container;
        if (data.lootrCompat$isPlayerPlaced()) {
            return true;
        }

        return Boolean.TRUE.equals(playerPlacedValue(container.method_11010()));
    }

    /**
     * Checks only that some state property's name is in Config.playerPlacedProperties, not its
     * value.
     */
    private static boolean hasPlayerPlacedProperty(class_2680 state) {
        for (class_2769<?> property : state.method_28501()) {
            if (Config.playerPlacedProperties.contains(property.method_11899())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the value of the first listed property holding a Boolean, even when false, so a
     * false first property ends the search before a later true one. Listed properties with other
     * value types are skipped; null when none qualifies.
     */
    @Nullable
    private static Boolean playerPlacedValue(class_2680 state) {
        for (class_2769<?> property : state.method_28501()) {
            if (!Config.playerPlacedProperties.contains(property.method_11899())) {
                continue;
            }

            Object value = state.method_11654(property);
            if (value instanceof Boolean bool) {
                return bool;
            }
        }
        return null;
    }

    /**
     * Reads the container's own table id through CompatContainerData; null means none is set.
     */
    @Nullable
    private static class_2960 getCurrentLootTable(class_2621 container) {
        return ((CompatContainerData) container).lootrCompat$getLootTableId();
    }

    private static long getCurrentLootSeed(class_2621 container) {
        return ((CompatContainerData) container).lootrCompat$getLootTableSeed();
    }

    private static void clearLootTable(class_2621 container) {
        ((CompatContainerData) container).lootrCompat$clearLootTable();
    }

    /**
     * Returns the inferred table already stored on the data if it parses; otherwise runs
     * resolveKnownLootTable and stores any result. A seed is drawn from the world's random source
     * only when none is stored, Long.MIN_VALUE meaning none. Because of this write, reporting
     * callers such as status and getInferredLootTableName can change container data.
     */
    @Nullable
    private static class_2960 getStoredOrResolvedInferredTable(class_3218 world, class_2621 container, CompatContainerData data) {
        if (data.lootrCompat$getInferredLootTable() != null && !data.lootrCompat$getInferredLootTable().isEmpty()) {
            try {
                return new class_2960(data.lootrCompat$getInferredLootTable());
            } catch (IllegalArgumentException ignored) {
            }
        }

        class_2960 resolved = resolveKnownLootTable(world, container);
        if (resolved != null) {
            data.lootrCompat$setInferredLootTable(resolved.toString());
            if (data.lootrCompat$getInferredSeed() == Long.MIN_VALUE) {
                data.lootrCompat$setInferredSeed(world.method_8409().method_43055());
            }
        }
        return resolved;
    }

    /**
     * Like observeCurrentLootTable, but for a known server world and without the blacklist check:
     * the inspected part's table is preferred and the result is stored under the canonical
     * container.
     */
    public static void rememberObservedLootTable(class_3218 world, class_2621 container) {
        class_2621 canonical = getCanonicalContainer(world, container);
        class_2960 current = getCurrentLootTable(container);
        if (current == null && canonical != container) {
            current = getCurrentLootTable(canonical);
        }
        if (current != null) {
            rememberLootTable(world, canonical, current);
        }
    }

    /**
     * Outside a server world no canonical lookup happens, so the given part's own table is
     * returned.
     */
    @Nullable
    public static String getCurrentLootTableName(class_2621 container) {
        if (container.method_10997() instanceof class_3218 world) {
            container = getCanonicalContainer(world, container);
        }
        class_2960 id = getCurrentLootTable(container);
        return id == null ? null : id.toString();
    }

    /**
     * Resolves on the canonical container and may store a newly inferred table and seed on it.
     */
    @Nullable
    public static String getInferredLootTableName(class_3218 world, class_2621 container) {
        container = getCanonicalContainer(world, container);
        CompatContainerData data = (CompatContainerData) container;
        class_2960 id = getStoredOrResolvedInferredTable(world, container, data);
        return id == null ? null : id.toString();
    }

    /**
     * Reports whether Lootr already holds an inventory for this player in the canonical container;
     * a container without an id never has one. The player must be a class_3222 for the cast.
     */
    public static boolean hasLootrData(class_3218 world, class_2621 container, class_1657 player) {
        container = getCanonicalContainer(world, container);
        CompatContainerData data = (CompatContainerData) container;
        UUID id = data.lootrCompat$getId();
        if (id == null) {
            return false;
        }

        ChestData chestData = DataStorage.getContainerData(world, container.method_11016(), id);
        return chestData != null && chestData.getInventory((class_3222) player) != null;
    }

    /**
     * Builds a multi-line Portuguese report for a command. Blacklist status is only true for
     * unmanaged containers, and a blacklisted one skips inference and the structure scan. The
     * candidate line is true when isCandidate holds or a table can be inferred, and always false
     * once managed.
     */
    public static String status(class_3218 world, class_2621 inspected, class_1657 player) {
        class_2338 inspectedPos = inspected.method_11016();
        class_2621 container = getCanonicalContainer(world, inspected);
        class_2338 canonicalPos = container.method_11016();

        CompatContainerData data = (CompatContainerData) container;
        class_2960 current = getCurrentLootTable(container);
        class_2960 remembered = getRememberedLootTable(world, container);
        boolean blacklisted = !data.lootrCompat$isManaged() && isBlacklisted(container);
        class_2960 inferred = blacklisted ? null : getStoredOrResolvedInferredTable(world, container, data);
        boolean candidate = !data.lootrCompat$isManaged() && !blacklisted && (isCandidate(container) || inferred != null);
        List<class_2960> containingStructures = blacklisted || !Config.inferStructureLootTables
            ? Collections.emptyList()
            : getContainingStructureIds(world, canonicalPos);
        StringBuilder builder = new StringBuilder();
        builder.append("Posição inspecionada: ")
            .append(inspectedPos.method_10263()).append(" ").append(inspectedPos.method_10264()).append(" ").append(inspectedPos.method_10260());
        // The real position is printed only when canonical resolution moved to another part.
        if (!inspectedPos.equals(canonicalPos)) {
            builder.append("\nPosição real do container: ")
                .append(canonicalPos.method_10263()).append(" ").append(canonicalPos.method_10264()).append(" ").append(canonicalPos.method_10260());
        }
        builder.append("\nBloco: ").append(class_7923.field_41175.method_10221(container.method_11010().method_26204()));
        builder.append("\nBlockEntity: ").append(class_7923.field_41181.method_10221(container.method_11017()));
        builder.append("\nLoot table atual: ").append(current == null ? "nenhuma" : current);
        builder.append("\nLoot table memorizada: ").append(remembered == null ? "nenhuma" : remembered);
        builder.append("\nLoot table do Compat: ").append(data.lootrCompat$getManagedLootTable() == null ? "nenhuma" : data.lootrCompat$getManagedLootTable());
        builder.append("\nLoot table inferida: ").append(inferred == null ? "nenhuma" : inferred);
        builder.append("\nInferência por estrutura: ").append(Config.inferStructureLootTables);
        builder.append("\nEstruturas encontradas: ").append(containingStructures.isEmpty() ? "nenhuma" : containingStructures);
        builder.append("\nNa lista negra: ").append(blacklisted);
        builder.append("\nPlayer placed: ").append(isPlayerPlaced(container));
        builder.append("\nTamanho: ").append(container.method_5439());
        builder.append("\nTamanho suportado: ").append(isSupportedSize(container.method_5439()));
        builder.append("\nGerenciado pelo Lootr: ").append(container instanceof ILootBlockEntity);
        builder.append("\nGerenciado pelo Compat: ").append(data.lootrCompat$isManaged());
        builder.append("\nInicializado: ").append(data.lootrCompat$isInitialized());
        builder.append("\nUUID: ").append(data.lootrCompat$getId() == null ? "nenhum" : data.lootrCompat$getId());
        builder.append("\nDados Lootr deste jogador: ").append(hasLootrData(world, container, player));
        builder.append("\nCandidato: ").append(candidate);
        return builder.toString();
    }

    /**
     * Returns the block entity at the canonical position when it is a class_2621, otherwise null.
     */
    @Nullable
    public static class_2621 getCanonicalContainer(class_3218 world, class_2338 pos) {
        class_2338 canonicalPos = getCanonicalContainerPos(world, pos);
        class_2586 blockEntity = world.method_8321(canonicalPos);
        return blockEntity instanceof class_2621 container ? container : null;
    }

    /**
     * Falls back to the given container, so this overload never returns null.
     */
    public static class_2621 getCanonicalContainer(class_3218 world, class_2621 container) {
        class_2621 canonical = getCanonicalContainer(world, container.method_11016());
        return canonical == null ? container : canonical;
    }

    /**
     * Only blocks whose block entity id path is sarcophagus_block_entity are redirected; every
     * other position resolves to itself. A HEAD part is its own canonical position. Another part
     * resolves to the neighbour at facing.method_10153() only when that block is the same, holds a
     * class_2621 and is itself a HEAD part.
     */
    public static class_2338 getCanonicalContainerPos(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        if (!(blockEntity instanceof class_2621)) {
            return pos;
        }

        // Sarcophagus parts are resolved to a single block entity so they share one inventory.
        class_2960 blockEntityId = class_7923.field_41181.method_10221(blockEntity.method_11017());
        if (blockEntityId == null || !"sarcophagus_block_entity".equals(blockEntityId.method_12832())) {
            return pos;
        }

        // Properties are found by name; a missing part, a part that is not an enum, or a facing
        // that is not a class_2350 leaves the position unchanged.
        Object part = propertyValue(state, "part");
        Object facingValue = propertyValue(state, "facing");
        if (!(part instanceof Enum<?> partEnum) || !(facingValue instanceof class_2350 facing)) {
            return pos;
        }

        if ("HEAD".equalsIgnoreCase(partEnum.name())) {
            return pos;
        }

        class_2338 otherPos = pos.method_10093(facing.method_10153());
        class_2680 otherState = world.method_8320(otherPos);
        if (otherState.method_26204() != state.method_26204()) {
            return pos;
        }

        class_2586 otherEntity = world.method_8321(otherPos);
        if (!(otherEntity instanceof class_2621)) {
            return pos;
        }

        Object otherPart = propertyValue(otherState, "part");
        return otherPart instanceof Enum<?> otherPartEnum && "HEAD".equalsIgnoreCase(otherPartEnum.name())
            ? otherPos
            : pos;
    }

    /**
     * Returns the value of the first state property whose name equals name, or null when none
     * matches.
     */
    @Nullable
    private static Object propertyValue(class_2680 state, String name) {
        for (var entry : state.method_11656().entrySet()) {
            if (name.equals(entry.getKey().method_11899())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Sets the stored player-placed flag on the container and calls method_5431 on it; block
     * entities that are not class_2621 are ignored.
     */
    public static void markPlayerPlaced(class_2586 blockEntity) {
        if (!(blockEntity instanceof class_2621 container)) {
            return;
        }

        ((CompatContainerData) container).lootrCompat$setPlayerPlaced(true);
        container.method_5431();

        // Multi-part containers carry the player-placed flag on every part.
        if (container.method_10997() instanceof class_3218 world) {
            // The canonical part and the partner from getMultipartOtherPos are flagged too;
            // outside a server world only the given container changes.
            class_2621 canonical = getCanonicalContainer(world, container);
            if (canonical != null && canonical != container) {
                ((CompatContainerData) canonical).lootrCompat$setPlayerPlaced(true);
                canonical.method_5431();
            }

            class_2338 otherPos = getMultipartOtherPos(world, container.method_11016());
            if (otherPos != null) {
                class_2586 otherEntity = container.method_10997().method_8321(otherPos);
                if (otherEntity instanceof class_2621 otherContainer) {
                    ((CompatContainerData) otherContainer).lootrCompat$setPlayerPlaced(true);
                    otherContainer.method_5431();
                }
            }
        }
    }

    /**
     * Returns the partner of a sarcophagus part: a HEAD part steps by facing.method_10153(), any
     * other part steps by facing. Null for other blocks or when part or facing is missing or of
     * another type.
     */
    @Nullable
    private static class_2338 getMultipartOtherPos(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_2586 blockEntity = world.method_8321(pos);
        if (!(blockEntity instanceof class_2621)) {
            return null;
        }

        class_2960 blockEntityId = class_7923.field_41181.method_10221(blockEntity.method_11017());
        if (blockEntityId == null || !"sarcophagus_block_entity".equals(blockEntityId.method_12832())) {
            return null;
        }

        Object part = propertyValue(state, "part");
        Object facingValue = propertyValue(state, "facing");
        if (!(part instanceof Enum<?> partEnum) || !(facingValue instanceof class_2350 facing)) {
            return null;
        }

        return "HEAD".equalsIgnoreCase(partEnum.name())
            ? pos.method_10093(facing.method_10153())
            : pos.method_10093(facing);
    }

    /**
     * Converts a container on demand, reporting each refusal in chat and returning false. Checks
     * run on the canonical container in order: Lootr ownership, blacklist, excluded type,
     * player-placed, size, then earlier conversion, so a container can be refilled at most once.
     * An explicit table skips resolution but must still exist on the server.
     */
    public static boolean refill(class_3218 world, class_3222 player, class_2338 pos, @Nullable class_2960 explicitLootTable) {
        class_2586 blockEntity = world.method_8321(pos);
        if (!(blockEntity instanceof class_2621 container)) {
            player.method_7353(class_2561.method_43470("O bloco não possui um LootableContainerBlockEntity compatível."), false);
            return false;
        }
        container = getCanonicalContainer(world, container);
        pos = container.method_11016();
        if (container instanceof ILootBlockEntity) {
            player.method_7353(class_2561.method_43470("Este container já é gerenciado pelo Lootr."), false);
            return false;
        }
        if (isBlacklisted(container)) {
            player.method_7353(class_2561.method_43470("Este container está na lista negra do Lootr Container Compat."), false);
            return false;
        }
        if (isExcludedVanillaContainer(container)) {
            player.method_7353(class_2561.method_43470("Este container vanilla é ignorado pelo Compat."), false);
            return false;
        }
        if (isPlayerPlaced(container)) {
            player.method_7353(class_2561.method_43470("Este container foi colocado por um jogador e está protegido pelo Compat."), false);
            return false;
        }
        if (!isSupportedSize(container.method_5439())) {
            player.method_7353(class_2561.method_43470("O tamanho deste container não é suportado pelo Compat."), false);
            return false;
        }

        CompatContainerData data = (CompatContainerData) container;
        if (data.lootrCompat$isManaged() || data.lootrCompat$isInitialized()) {
            player.method_7353(class_2561.method_43470("Este container já foi gerenciado pelo Compat."), false);
            return false;
        }

        // Captured after the managed and initialized check, so both are false here; they are kept
        // for restoreCompatState.
        boolean originalManaged = data.lootrCompat$isManaged();
        boolean originalInitialized = data.lootrCompat$isInitialized();
        boolean originalUsesReference = data.lootrCompat$usesReference();
        String originalManagedLootTable = data.lootrCompat$getManagedLootTable();
        long originalManagedLootSeed = data.lootrCompat$getManagedLootSeed();

        class_2960 lootTable = explicitLootTable != null ? explicitLootTable : resolveLootTable(world, container, data);
        if (lootTable == null) {
            player.method_7353(class_2561.method_43470("Não foi possível descobrir a Loot Table. Use /lootrc refill <coordenadas> <loot_table>."), false);
            return false;
        }
        if (world.method_8503().method_3857().getLootTable(lootTable) == class_52.field_948) {
            player.method_7353(class_2561.method_43470("A Loot Table " + lootTable + " não existe."), false);
            return false;
        }

        class_2371<class_1799> originalContents = copyContents(container);
        class_2960 originalLootTable = getCurrentLootTable(container);
        long originalLootSeed = getCurrentLootSeed(container);
        try {
            UUID id = data.lootrCompat$getId();
            if (id == null) {
                id = UUID.randomUUID();
                data.lootrCompat$setId(id);
            }

            // A fresh seed on every refill, since refill only runs on containers never initialized
            // and so no stored seed exists.
            long seed = LootrAPI.getLootSeed(-1L);
            // The managed fields are written before Lootr is called, so the loot callback sees a
            // consistent state. Both the null-inventory path and the catch block restore them.
            data.lootrCompat$setUsesReference(false);
            data.lootrCompat$setManagedLootTable(lootTable.toString());
            data.lootrCompat$setManagedLootSeed(seed);

            ILootrInventory inventory = LootrAPI.getInventory(
                world,
                id,
                pos,
                player,
                container,
                CompatManager::fillWithLootrLoot,
                () -> lootTable,
                () -> seed,
                CompatManager::buildGenericMenu
            );

            // Unlike the null path of createManagedMenu, this one also rewrites the stacks, though
            // only a non-null original table is put back.
            if (inventory == null) {
                restoreInventory(container, originalContents);
                if (originalLootTable != null) {
                    setLootTable(container, originalLootTable, originalLootSeed);
                }
                restoreCompatState(data, originalManaged, originalInitialized, originalUsesReference, originalManagedLootTable, originalManagedLootSeed);
                return false;
            }

            // The block's own stacks and table are dropped and the container flagged managed and
            // initialized, so later opens in createManagedMenu reuse the stored table and seed.
            clearInventory(container);
            if (getCurrentLootTable(container) != null) {
                clearLootTable(container);
            }
            data.lootrCompat$setManaged(true);
            data.lootrCompat$setInitialized(true);
            data.lootrCompat$setPlayerPlaced(false);
            container.method_5431();

            player.method_7353(class_2561.method_43470("Loot regenerado: " + lootTable + ". O container agora é gerenciado pelo Lootr."), false);
            return true;
        } catch (Throwable throwable) {
            restoreInventory(container, originalContents);
            if (originalLootTable != null) {
                setLootTable(container, originalLootTable, originalLootSeed);
            } else if (getCurrentLootTable(container) != null) {
                clearLootTable(container);
            }
            restoreCompatState(data, originalManaged, originalInitialized, originalUsesReference, originalManagedLootTable, originalManagedLootSeed);
            container.method_5431();
            LootrContainerCompat.LOGGER.error("Failed to refill Lootr container at {} in {}", pos, world.method_27983().method_29177(), throwable);
            player.method_7353(class_2561.method_43470("Falha ao aplicar o Lootr neste container. O conteúdo original foi restaurado."), false);
            return false;
        }
    }

    /**
     * Reloads Config, from which every check here reads its flags and sets on each call.
     */
    public static void reload() {
        Config.load();
    }

    /**
     * Broader than isCandidate: after basic rejections on the canonical container, it falls back
     * to a full resolveLootTable on server worlds. That fallback can infer a table and store it on
     * the container as a side effect.
     */
    public static boolean isCandidateForBlockEntity(class_2586 blockEntity) {
        if (!(blockEntity instanceof class_2621 container)) {
            return false;
        }

        if (container.method_10997() instanceof class_3218 world) {
            container = getCanonicalContainer(world, container);
        }

        CompatContainerData data = (CompatContainerData) container;
        if (data.lootrCompat$isManaged()
            || container instanceof ILootBlockEntity
            || isPlayerPlaced(container)
            || isBlacklisted(container)) {
            return false;
        }

        if (isCandidate(container)) {
            return true;
        }

        if (!(container.method_10997() instanceof class_3218 world)) {
            return false;
        }

        return resolveLootTable(world, container, data) != null;
    }
}
