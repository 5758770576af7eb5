/*
 * Hooks Fabric's before-break event and can cancel breaking of class_2621 block entities that
 * CompatManager reports as managed. It applies Lootr's breaking options, each read by reflection
 * every time it is needed, in a fixed order. Returning false cancels the break after a chat
 * message explains why.
 */
package com.fenvitra.lootrcontainercompat;

import java.lang.reflect.Field;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.zestyblaze.lootr.api.LootrAPI;

public final class LootrBreakHandler {
    private static final String CONFIG_MANAGER = "net.zestyblaze.lootr.config.ConfigManager";

    private LootrBreakHandler() {
    }

    public static void register() {
        PlayerBlockBreakEvents.BEFORE.register(LootrBreakHandler::beforeBlockBreak);
    }

    private static boolean beforeBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        // When field_9236 is set, or the block entity is not a class_2621, the break goes ahead
        // untouched.
        if (world.field_9236 || !(blockEntity instanceof class_2621 container)) {
            return true;
        }

        if (!CompatManager.isManaged(container)) {
            return true;
        }

        // Checks run in this order: the fake-player allowance, then the global enable, then
        // disable_break, and finally the sneak requirement.
        if (getBreakingFlag("enable_fake_player_break", false) && LootrAPI.isFakePlayer(player)) {
            return true;
        }

        if (getBreakingFlag("enable_break", false)) {
            return true;
        }

        // The fallback here is true, so if the option cannot be read, breaks are refused unless
        // both method_7337 and method_5715 are true for the player.
        if (getBreakingFlag("disable_break", true)) {
            if (player.method_7337() && player.method_5715()) {
                return true;
            }

            player.method_7353(class_2561.method_43471("lootr.message.cannot_break"), false);
            return false;
        }

        // When breaking is not disabled, the player must still satisfy method_5715. Otherwise two
        // messages are sent and the break is cancelled.
        if (!player.method_5715()) {
            player.method_7353(class_2561.method_43471("lootr.message.should_sneak"), false);
            player.method_7353(class_2561.method_43469("lootr.message.should_sneak2",
                    class_2561.method_43471("lootr.message.should_sneak3").method_27692(class_124.field_1073)), false);
            return false;
        }

        return true;
    }

    // Reads Lootr's breaking options reflectively so a missing or changed config class falls back safely
    private static boolean getBreakingFlag(String fieldName, boolean fallback) {
        // Loads the class by name, calls its static get(), reads the public "breaking" field, and
        // then reads the named boolean field. Each failure logs a warning with the fallback value
        // used.
        try {
            Class<?> configClass = Class.forName(CONFIG_MANAGER);
            Object config = configClass.getMethod("get").invoke(null);
            Object breaking = configClass.getField("breaking").get(config);
            Field valueField = breaking.getClass().getField(fieldName);
            return valueField.getBoolean(breaking);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            LootrContainerCompat.LOGGER.warn("Unable to read Lootr breaking option '{}'. Using safe fallback {}.",
                    fieldName,
                    fallback,
                    exception);
            return fallback;
        }
    }
}
