/*
 * A client settings screen that edits a draft copy of Config and writes it back only when saved.
 * The constructor reloads Config and copies it into draft fields. Init builds on/off buttons whose
 * callbacks update the boolean drafts right away. It also builds text fields seeded from the
 * comma-separated draft strings. Saving parses those fields back into Config's collections, saves,
 * reloads, and returns to the parent screen. Cancel returns without touching Config.
 */
package com.fenvitra.lootrcontainercompat.compat.modmenu;

import com.fenvitra.lootrcontainercompat.Config;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;

public final class LootrContainerCompatConfigScreen extends class_437 {
    /**
     * The label and control columns sit side by side with an 18px gap. Render repeats the same
     * layout arithmetic, so both methods must change together.
     */
    private static final int LABEL_WIDTH = 210;
    private static final int CONTROL_WIDTH = 190;
    private static final int ROW_HEIGHT = 24;

    private final class_437 parent;

    private boolean enabled;
    private boolean scanLoadedChunks;
    private boolean debugLogging;
    private boolean inferBlockLootTables;
    private boolean inferStructureLootTables;
    private boolean inferOnlyWithPlayerPlacedProperty;

    private class_342 playerPlacedPropertiesField;
    private class_342 supportedSizesField;
    private class_342 blacklistedModsField;
    private class_342 blacklistedContainersField;

    /**
     * The text drafts are read from the fields only in saveAndClose. Until then they hold the
     * loaded or reset values that init seeds the fields with.
     */
    private String playerPlacedPropertiesDraft;
    private String supportedSizesDraft;
    private String blacklistedModsDraft;
    private String blacklistedContainersDraft;

    public LootrContainerCompatConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.lootr_container_compat.config.title"));
        this.parent = parent;
        this.loadDraft();
    }

    /**
     * Config.load() runs first, so the draft reflects the stored settings rather than whatever is
     * currently in memory. Sets are joined in sorted order.
     */
    private void loadDraft() {
        Config.load();
        this.enabled = Config.enabled;
        this.scanLoadedChunks = Config.scanLoadedChunks;
        this.debugLogging = Config.debugLogging;
        this.inferBlockLootTables = Config.inferBlockLootTables;
        this.inferStructureLootTables = Config.inferStructureLootTables;
        this.inferOnlyWithPlayerPlacedProperty = Config.inferOnlyWithPlayerPlacedProperty;
        this.playerPlacedPropertiesDraft = joinStrings(Config.playerPlacedProperties);
        this.supportedSizesDraft = joinIntegers(Config.supportedSizes);
        this.blacklistedModsDraft = joinStrings(Config.blacklistedMods);
        this.blacklistedContainersDraft = joinStrings(Config.blacklistedContainers);
    }

    protected void method_25426() {
        method_37067();

        int totalWidth = LABEL_WIDTH + 18 + CONTROL_WIDTH;
        // With 854 screen width: totalWidth 418, left 218, controlX 446. Rows start at y 46 and
        // step by 24.
        int left = (field_22789 - totalWidth) / 2;
        int controlX = left + LABEL_WIDTH + 18;
        int y = 46;

        addBoolean(controlX, y,
            "screen.lootr_container_compat.config.enabled",
            enabled,
            value -> enabled = value);
        y += ROW_HEIGHT;
        addBoolean(controlX, y,
            "screen.lootr_container_compat.config.scan_loaded_chunks",
            scanLoadedChunks,
            value -> scanLoadedChunks = value);
        y += ROW_HEIGHT;
        addBoolean(controlX, y,
            "screen.lootr_container_compat.config.debug_logging",
            debugLogging,
            value -> debugLogging = value);
        y += ROW_HEIGHT;
        addBoolean(controlX, y,
            "screen.lootr_container_compat.config.infer_block_loot_tables",
            inferBlockLootTables,
            value -> inferBlockLootTables = value);
        y += ROW_HEIGHT;
        addBoolean(controlX, y,
            "screen.lootr_container_compat.config.infer_structure_loot_tables",
            inferStructureLootTables,
            value -> inferStructureLootTables = value);
        y += ROW_HEIGHT;
        addBoolean(controlX, y,
            "screen.lootr_container_compat.config.infer_only_with_player_placed_property",
            inferOnlyWithPlayerPlacedProperty,
            value -> inferOnlyWithPlayerPlacedProperty = value);
        y += ROW_HEIGHT;

        playerPlacedPropertiesField = addTextField(controlX, y, playerPlacedPropertiesDraft,
            "screen.lootr_container_compat.config.player_placed_properties");
        y += ROW_HEIGHT;
        supportedSizesField = addTextField(controlX, y, supportedSizesDraft,
            "screen.lootr_container_compat.config.supported_sizes");
        y += ROW_HEIGHT;
        blacklistedModsField = addTextField(controlX, y, blacklistedModsDraft,
            "screen.lootr_container_compat.config.blacklisted_mods");
        y += ROW_HEIGHT;
        blacklistedContainersField = addTextField(controlX, y, blacklistedContainersDraft,
            "screen.lootr_container_compat.config.blacklisted_containers");

        // After ten rows, y is 46 + 9×24 = 262, so the buttons go at y 304 unless the screen is
        // shorter, in which case they sit 30px above the bottom.
        int bottomY = Math.min(field_22790 - 30, y + 42);
        // Reset only changes the drafts. Re-running init rebuilds every widget so it shows the
        // default values, and Config stays unchanged until Save.
        method_37063(class_4185.method_46430(class_2561.method_43471("screen.lootr_container_compat.config.defaults"), button -> {
            resetDraftToDefaults();
            method_41843();
        }).method_46434(field_22789 / 2 - 154, bottomY, 100, 20).method_46431());

        // The three 100-wide buttons start at center −154, −50 and +54, leaving a 4px gap between
        // each pair.
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> saveAndClose())
            .method_46434(field_22789 / 2 - 50, bottomY, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_5244.field_24335, button -> method_25419())
            .method_46434(field_22789 / 2 + 54, bottomY, 100, 20).method_46431());
    }

    /**
     * The cycling button's callback forwards each new value to the consumer, which writes the
     * matching draft field.
     */
    private void addBoolean(int x, int y, String translationKey, boolean initialValue, BooleanConsumer consumer) {
        method_37063(class_5676.method_32613(initialValue)
            .method_32616()
            .method_32617(x, y, CONTROL_WIDTH, 20, class_2561.method_43471(translationKey),
                (button, value) -> consumer.accept(value)));
    }

    private class_342 addTextField(int x, int y, String value, String translationKey) {
        class_342 field = new class_342(field_22793, x, y, CONTROL_WIDTH, 20, class_2561.method_43471(translationKey));
        // Text longer than 512 characters cannot be typed or set in these fields.
        field.method_1880(512);
        field.method_1852(value);
        return method_37063(field);
    }

    /**
     * These defaults apply only to this screen's drafts and must be kept in step with Config's own
     * defaults by hand.
     */
    private void resetDraftToDefaults() {
        enabled = true;
        scanLoadedChunks = true;
        debugLogging = false;
        inferBlockLootTables = true;
        inferStructureLootTables = true;
        inferOnlyWithPlayerPlacedProperty = true;
        playerPlacedPropertiesDraft = "player_placed, playerPlaced";
        supportedSizesDraft = "9, 18, 27, 36, 45, 54";
        blacklistedModsDraft = "";
        blacklistedContainersDraft = "adventurez:shadow_chest";
    }

    private void saveAndClose() {
        Config.enabled = enabled;
        Config.scanLoadedChunks = scanLoadedChunks;
        Config.debugLogging = debugLogging;
        Config.inferBlockLootTables = inferBlockLootTables;
        Config.inferStructureLootTables = inferStructureLootTables;
        Config.inferOnlyWithPlayerPlacedProperty = inferOnlyWithPlayerPlacedProperty;

        // The typed text is copied back into the drafts so they match what is being saved.
        playerPlacedPropertiesDraft = playerPlacedPropertiesField.method_1882();
        supportedSizesDraft = supportedSizesField.method_1882();
        blacklistedModsDraft = blacklistedModsField.method_1882();
        blacklistedContainersDraft = blacklistedContainersField.method_1882();

        // The existing collections are cleared and refilled in place instead of being replaced.
        Config.playerPlacedProperties.clear();
        Config.playerPlacedProperties.addAll(parseStrings(playerPlacedPropertiesField.method_1882()));
        Config.supportedSizes.clear();
        Config.supportedSizes.addAll(parseIntegers(supportedSizesField.method_1882()));
        Config.blacklistedMods.clear();
        Config.blacklistedMods.addAll(parseStrings(blacklistedModsField.method_1882()));
        Config.blacklistedContainers.clear();
        Config.blacklistedContainers.addAll(parseStrings(blacklistedContainersField.method_1882()));

        // Save comes before load, so the reload reads the just-written values instead of
        // overwriting the edits.
        Config.save();
        Config.load();
        method_25419();
    }

    /**
     * Splits on commas, trims each entry and drops empty entries. The LinkedHashSet removes
     * duplicates and keeps first-seen order: "a, b,,a" gives [a, b], and an empty string gives an
     * empty set.
     */
    private static Set<String> parseStrings(String value) {
        return Arrays.stream(value.split(","))
            .map(String::trim)
            .filter(item -> !item.isEmpty())
            .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * Entries that are not numbers, overflow an int, or are zero or negative are skipped silently.
     * For example, "9, x, -3, 27, 9" gives [9, 27].
     */
    private static Set<Integer> parseIntegers(String value) {
        Set<Integer> result = new LinkedHashSet<>();
        for (String part : value.split(",")) {
            String trimmed = part.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            try {
                int number = Integer.parseInt(trimmed);
                if (number > 0) {
                    result.add(number);
                }
            } catch (NumberFormatException ignored) {
                // Invalid sizes are ignored.
            }
        }
        return result;
    }

    /**
     * Sorting makes the field text stable no matter how the set iterates.
     */
    private static String joinStrings(Set<String> values) {
        return values.stream().sorted().collect(Collectors.joining(", "));
    }

    private static String joinIntegers(Set<Integer> values) {
        return values.stream().sorted().map(String::valueOf).collect(Collectors.joining(", "));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The title and the grey server note are drawn before the labels. super draws the widgets
        // last, so they appear on top.
        method_25420(context);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 14, 0xFFFFFF);
        context.method_27534(field_22793,
            class_2561.method_43471("screen.lootr_container_compat.config.server_note"),
            field_22789 / 2, 28, 0xA0A0A0);

        int totalWidth = LABEL_WIDTH + 18 + CONTROL_WIDTH;
        int left = (field_22789 - totalWidth) / 2;
        int y = 46;
        drawLabel(context, left, y, "screen.lootr_container_compat.config.enabled");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.lootr_container_compat.config.scan_loaded_chunks");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.lootr_container_compat.config.debug_logging");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.lootr_container_compat.config.infer_block_loot_tables");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.lootr_container_compat.config.infer_structure_loot_tables");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.lootr_container_compat.config.infer_only_with_player_placed_property");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.lootr_container_compat.config.player_placed_properties");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.lootr_container_compat.config.supported_sizes");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.lootr_container_compat.config.blacklisted_mods");
        y += ROW_HEIGHT;
        drawLabel(context, left, y, "screen.lootr_container_compat.config.blacklisted_containers");

        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawLabel(class_332 context, int x, int y, String translationKey) {
        // The +6 offset lowers the text inside each 20px-high control row.
        context.method_27535(field_22793, class_2561.method_43471(translationKey), x, y + 6, 0xFFFFFF);
    }

    /**
     * Each text field gets a tick. The fields are assigned in init, so this relies on init having
     * run first.
     */
    public void method_25393() {
        playerPlacedPropertiesField.method_1865();
        supportedSizesField.method_1865();
        blacklistedModsField.method_1865();
        blacklistedContainersField.method_1865();
    }

    /**
     * Also used by Cancel. It goes back to the parent without saving, which discards any drafts
     * not yet saved.
     */
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    /**
     * A boolean-only consumer, so the toggle callbacks work with primitive values instead of boxed
     * Booleans.
     */
    @FunctionalInterface
    private interface BooleanConsumer {
        void accept(boolean value);
    }
}
