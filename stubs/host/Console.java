// Stand-in host: a server console that loads the mod as Fabric does and turns each typed line into one thing a player or the world does.
package host;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1263;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2591;
import net.minecraft.class_2621;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3449;
import net.minecraft.class_3499;
import net.minecraft.class_3784;
import net.minecraft.class_3790;
import net.minecraft.class_2470;
import net.minecraft.class_4264;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;
import net.zestyblaze.lootr.block.entities.LootrChestBlockEntity;

public final class Console {
    public MinecraftServer server = MinecraftServer.start(null);
    public class_3222 player = server.join("Player");
    private final class_310 client = new class_310();

    public Console() {
        // Each console starts its first player at permission level 4, where a real server gives a
        // joining player level 0 unless listed as an operator.
        player.permissionLevel = 4;
    }

    public static void main(String[] args) throws IOException {
        Console console = new Console();
        System.out.println("Server started; Player joined at 0 64 0");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            System.out.print(console.run(line));
        }
        console.server.stop();
        System.out.println("Server stopped");
    }

    /** Runs one line; returns what the game shows, then each message the acting player got. */
    public String run(String line) {
        StringBuilder out = new StringBuilder();
        String[] w = line.trim().split(" +");
        try {
            class_3218 world = server.getOverworld();
            switch (w[0]) {
                case "" -> { }
                // Takes the loot table as a separate loot= word and draws the seed from the world
                // random, where vanilla setblock takes block entity data in braces after the
                // block.
                case "setblock" -> {
                    class_2338 pos = pos(w, 1);
                    world.method_8652(pos, state(w), 3);
                    String loot = option(w, "loot", null);
                    if (loot != null && world.method_8321(pos) instanceof class_2621 container) {
                        container.method_11285(new class_2960(loot), world.method_8409().method_43055());
                    }
                    out.append("Set ").append(w[4]).append(" at ").append(pos).append('\n');
                }
                case "place" -> out.append(new class_1747(state(w)).method_7712(new class_1750(world, player, pos(w, 1))).method_23665()
                        ? "Placed\n" : "Could not place\n");
                case "put" -> ((class_1263) world.method_8321(pos(w, 1))).method_5447(Integer.parseInt(w[4]),
                        new class_1799(new class_2960(w[5]), w.length > 6 ? Integer.parseInt(w[6]) : 1));
                case "structure" -> structure(world, w);
                case "player" -> {
                    player = server.players.stream().filter(p -> p.name.equals(w[1])).findFirst().orElseGet(() -> server.join(w[1]));
                    if (w.length > 4) {
                        player.position = new class_243(Integer.parseInt(w[2]) + 0.5, Integer.parseInt(w[3]), Integer.parseInt(w[4]) + 0.5);
                    }
                }
                case "sneak" -> player.sneaking = w[1].equals("on");
                case "creative" -> player.creative = w[1].equals("on");
                case "op" -> player.permissionLevel = Integer.parseInt(w[1]);
                case "look" -> player.lookingAt = pos(w, 1);
                case "open" -> out.append(world.method_8321(pos(w, 1)) instanceof class_2621 container
                        ? menu(player.openHandledScreen(container)) : "No menu opened\n");
                case "take" -> {
                    class_1263 inventory = ((class_1707) player.field_7512).method_7629();
                    out.append("Took ").append(inventory.method_5438(Integer.parseInt(w[1]))).append('\n');
                    inventory.method_5447(Integer.parseInt(w[1]), class_1799.field_8037);
                }
                case "close" -> player.closeHandledScreen();
                case "break" -> out.append(player.tryBreakBlock(pos(w, 1)) ? "Broke the block\n" : "The block did not break\n");
                case "suggest" -> out.append(String.join("\n", server.commands.suggest(line.substring(line.indexOf('/') + 1), new class_2168(player)))).append('\n');
                case "restart" -> restart();
                case "config" -> {
                    client.method_1507(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null));
                    out.append(screen());
                }
                case "press" -> {
                    widgets(class_4264.class).get(Integer.parseInt(w[1]) - 1).method_25306();
                    out.append(screen());
                }
                case "type" -> {
                    widgets(class_342.class).get(Integer.parseInt(w[1]) - 1).method_1852(line.split(" ", 3).length > 2 ? line.split(" ", 3)[2] : "");
                    out.append(screen());
                }
                // Only a line starting with a slash runs as a command, unlike a dedicated server
                // console, which runs any line as one; setblock and the other words here are this
                // host's own actions with their own syntax.
                default -> {
                    if (!w[0].startsWith("/")) {
                        throw new IllegalArgumentException("Unknown action: " + w[0]);
                    }
                    server.commands.execute(line.trim().substring(1), new class_2168(player));
                }
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            out.append(e.getMessage()).append('\n');
        }
        player.messages.forEach(message -> out.append("[").append(player.name).append("] ").append(message.getString()).append('\n'));
        player.messages.clear();
        return out.toString();
    }

    /** Saves the world, stops, and starts again from what was saved; the players join again where they were. */
    private void restart() {
        player.closeHandledScreen();
        server.stop();
        MinecraftServer previous = server;
        server = MinecraftServer.start(previous);
        for (class_3222 old : previous.players) {
            class_3222 rejoined = server.join(old.name);
            rejoined.position = old.position;
            rejoined.permissionLevel = old.permissionLevel;
            rejoined.lookingAt = old.lookingAt;
            if (old == player) {
                player = rejoined;
            }
        }
    }

    private static class_2338 pos(String[] w, int from) {
        return new class_2338(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private static String option(String[] w, String name, String fallback) {
        for (String word : w) {
            if (word.startsWith(name + "=")) {
                return word.substring(name.length() + 1);
            }
        }
        return fallback;
    }

    /** BLOCK[k=v,...] at w[4]; a block that is not vanilla's or Lootr's is some mod's container. */
    private static class_2680 state(String[] w) {
        String spec = w[4];
        String id = new class_2960(spec.contains("[") ? spec.substring(0, spec.indexOf('[')) : spec).toString();
        class_2248 block = switch (id) {
            case "minecraft:chest" -> class_2246.field_10034;
            case "minecraft:barrel" -> class_2246.field_16328;
            case "lootr:lootr_chest" -> LootrChestBlockEntity.BLOCK;
            // Any other block id is created on request as a container with the given block entity
            // id and size, where the game rejects an unknown block id.
            default -> {
                class_2591 type = class_7923.field_41181.getOrCreate(new class_2960(option(w, "be", id)), class_2591::new);
                int size = Integer.parseInt(option(w, "size", "27"));
                class_2248 modBlock = class_7923.field_41175.getOrCreate(new class_2960(id), () -> new class_2248(null));
                modBlock.blockEntityFactory = (pos, state) -> new class_2621(type, pos, state, size);
                yield modBlock;
            }
        };
        Map<class_2769<?>, Object> values = new LinkedHashMap<>();
        if (spec.contains("[")) {
            for (String pair : spec.substring(spec.indexOf('[') + 1, spec.length() - 1).split(",")) {
                String value = pair.substring(pair.indexOf('=') + 1);
                values.put(new class_2769<>(pair.substring(0, pair.indexOf('='))), value.equals("true") || value.equals("false") ? Boolean.valueOf(value)
                        : value.equals("head") || value.equals("foot") ? class_2742.valueOf(value.toUpperCase(Locale.ROOT))
                        : class_2350.valueOf(value.toUpperCase(Locale.ROOT)));
            }
        }
        return new class_2680(block, values);
    }

    /** structure ID X1 Y1 Z1 X2 Y2 Z2 [X Y Z TABLE]: one pool piece over the box, its template naming a table at X Y Z. */
    private static void structure(class_3218 world, String[] w) {
        class_2338 from = pos(w, 2);
        class_2338 to = pos(w, 5);
        List<class_3499.class_3501> template = List.of();
        if (w.length > 11) {
            class_2338 at = pos(w, 8);
            class_2487 nbt = new class_2487();
            nbt.method_10582("LootTable", w[11]);
            template = List.of(new class_3499.class_3501(new class_2338(at.method_10263() - from.method_10263(),
                    at.method_10264() - from.method_10264(), at.method_10260() - from.method_10260()), world.method_8320(at), nbt));
        }
        class_3790 piece = new class_3790(new class_3784(template), from, class_2470.field_11467, new class_3341(from.method_10263(),
                from.method_10264(), from.method_10260(), to.method_10263(), to.method_10264(), to.method_10260()));
        world.method_27056().addStart(new class_1923(from), new class_3449(world.method_30349().method_30530(class_7924.field_41246)
                .getOrCreate(new class_2960(w[1]), class_3195::new), List.of(piece)));
    }

    private static String menu(class_1703 menu) {
        if (!(menu instanceof class_1707 generic)) {
            return "No menu opened\n";
        }
        StringBuilder out = new StringBuilder("Opened a menu of " + generic.method_17388() + " rows\n");
        class_1263 inventory = generic.method_7629();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) {
                out.append("  slot ").append(slot).append(": ").append(inventory.method_5438(slot)).append('\n');
            }
        }
        return out.toString();
    }

    private <T> List<T> widgets(Class<T> type) {
        return client.field_1755.method_25396().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** What the open screen draws, then its buttons and text fields, numbered as press and type count them. */
    private String screen() {
        if (client.field_1755 == null) {
            return "The screen closed\n";
        }
        class_332 context = new class_332();
        client.field_1755.method_25394(context, 0, 0, 0);
        StringBuilder out = new StringBuilder(String.join("\n", context.lines)).append('\n');
        Map<Class<?>, Integer> counts = new HashMap<>();
        for (class_339 widget : client.field_1755.method_25396()) {
            Class<?> kind = widget instanceof class_342 ? class_342.class : class_4264.class;
            int number = counts.merge(kind, 1, Integer::sum);
            out.append(widget instanceof class_342 field ? "  field " + number + " (" + field.method_25369().getString() + "): " + field.method_1882()
                    : "  button " + number + ": " + widget.method_25369().getString()).append('\n');
        }
        return out.toString();
    }
}
