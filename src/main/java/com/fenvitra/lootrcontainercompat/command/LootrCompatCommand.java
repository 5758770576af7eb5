/*
 * Registers the operator-only "lootrc" command tree with three subcommands: reload, inspect and
 * refill. The inspect and refill handlers work on the block the player is looking at, or on an
 * explicit position with an optional loot table. Each handler hands the real work to CompatManager
 * and returns 1 on success or 0 on failure. Position suggestions come from scanning the blocks
 * around the player for containers that CompatManager accepts.
 */
package com.fenvitra.lootrcontainercompat.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.fenvitra.lootrcontainercompat.CompatManager;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2232;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2621;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

public final class LootrCompatCommand {
    private LootrCompatCommand() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires predicate sits on the root literal, so every subcommand below it gets the
        // same permission check.
        dispatcher.register(class_2170.method_9247("lootrc")
            .requires(source -> source.method_9259(2))
            .then(class_2170.method_9247("reload").executes(context -> {
                CompatManager.reload();
                context.getSource().method_9226(() -> class_2561.method_43470("Lootr Container Compat: configuração recarregada."), true);
                return 1;
            }))
            .then(class_2170.method_9247("inspect").executes(context -> inspect(context.getSource())))
            .then(class_2170.method_9247("refill")
                .executes(context -> refillLooking(context.getSource()))
                .then(class_2170.method_9244("pos", class_2262.method_9698())
                    .suggests(nearbyContainers())
                    .executes(context -> refillAt(context.getSource(), class_2262.method_48299(context, "pos"), null))
                    .then(class_2170.method_9244("loot_table", class_2232.method_9441())
                        .executes(context -> refillAt(context.getSource(), class_2262.method_48299(context, "pos"), class_2232.method_9443(context, "loot_table"))))))
        );
    }

    /**
     * Finds the targeted block, resolves it to its canonical container, and prints the multi-line
     * status report from CompatManager. It throws when the source is not a player.
     */
    private static int inspect(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        // A 6-block ray from the player's view that ignores fluids; only a block hit passes the
        // check below.
        class_239 hit = player.method_5745(6.0D, 1.0F, false);
        if (!(hit instanceof class_3965) || hit.method_17783() != class_239.class_240.field_1332) {
            source.method_9213(class_2561.method_43470("Nenhum bloco foi encontrado no alcance."));
            return 0;
        }
        class_3965 blockHit = (class_3965) hit;
        class_2586 blockEntity = player.method_37908().method_8321(blockHit.method_17777());
        if (!(blockEntity instanceof class_2621)) {
            source.method_9213(class_2561.method_43470("O bloco olhado não possui um LootableContainerBlockEntity."));
            return 0;
        }
        class_2621 container = CompatManager.getCanonicalContainer(player.method_51469(), (class_2621) blockEntity);
        String status = CompatManager.status(player.method_51469(), container, player);
        // The status text is split on newlines and each line is sent as its own non-broadcast
        // feedback message.
        for (String line : status.split("\\n")) {
            source.method_9226(() -> class_2561.method_43470(line), false);
        }
        return 1;
    }

    /**
     * Unlike inspect, this does not check the block entity type here. Any targeted block position
     * goes straight to CompatManager.refill with no loot table.
     */
    private static int refillLooking(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        class_239 hit = player.method_5745(6.0D, 1.0F, false);
        if (!(hit instanceof class_3965) || hit.method_17783() != class_239.class_240.field_1332) {
            source.method_9213(class_2561.method_43470("Nenhum container foi encontrado no alcance."));
            return 0;
        }
        class_3965 blockHit = (class_3965) hit;
        boolean refilled = CompatManager.refill(player.method_51469(), player, blockHit.method_17777(), null);
        return refilled ? 1 : 0;
    }

    /**
     * The position comes from the command argument, not from a raycast, so the player can be
     * anywhere. The player is still required and is passed on to the refill.
     */
    private static int refillAt(class_2168 source, class_2338 pos, class_2960 lootTable) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        boolean refilled = CompatManager.refill(player.method_51469(), player, pos, lootTable);
        return refilled ? 1 : 0;
    }

    /**
     * Suggests container positions in a box of ±8 blocks horizontally and ±6 vertically around the
     * player, which is 17×13×17 = 4913 blocks. For a player at (100, 64, -20), that covers x
     * 92..108, y 58..70 and z -28..-12. Sources that are not players get no suggestions.
     */
    private static SuggestionProvider<class_2168> nearbyContainers() {
        return (context, builder) -> {
            if (!(context.getSource().method_9228() instanceof class_3222)) {
                return builder.buildFuture();
            }
            class_3222 player = (class_3222) context.getSource().method_9228();
            class_2338 center = player.method_24515();
            int radius = 8;
            int yRadius = 6;
            Set<Long> seen = new HashSet<>();
            for (int x = center.method_10263() - radius; x <= center.method_10263() + radius; x++) {
                for (int y = center.method_10264() - yRadius; y <= center.method_10264() + yRadius; y++) {
                    for (int z = center.method_10260() - radius; z <= center.method_10260() + radius; z++) {
                        class_2338 pos = new class_2338(x, y, z);
                        class_2586 blockEntity = player.method_51469().method_8321(pos);
                        if (!(blockEntity instanceof class_2621)) {
                            continue;
                        }
                        class_2621 canonical = CompatManager.getCanonicalContainer(player.method_51469(), (class_2621) blockEntity);
                        // Deduplicates on the canonical container's packed position, so several
                        // block entities that resolve to the same container produce one
                        // suggestion.
                        if (!CompatManager.isCandidateForBlockEntity(canonical) || !seen.add(canonical.method_11016().method_10063())) {
                            continue;
                        }
                        class_2338 canonicalPos = canonical.method_11016();
                        // Formatted as "x y z" so the suggestion can be used as the pos argument
                        // as it stands.
                        builder.suggest(canonicalPos.method_10263() + " " + canonicalPos.method_10264() + " " + canonicalPos.method_10260());
                    }
                }
            }
            return builder.buildFuture();
        };
    }
}
