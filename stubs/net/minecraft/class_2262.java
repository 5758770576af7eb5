// Stand-in for Minecraft 1.20.1's BlockPosArgumentType: three integer coordinates.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2262 implements ArgumentType<class_2338> {
    public static class_2262 method_9698() {
        return new class_2262();
    }

    public static class_2338 method_48299(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2338.class);
    }

    @Override
    public int words() {
        return 3;
    }

    @Override
    public class_2338 parse(String[] words) throws CommandSyntaxException {
        try {
            // Only plain integers parse here; Minecraft also accepts relative ~ and local ^
            // coordinates.
            return new class_2338(Integer.parseInt(words[0]), Integer.parseInt(words[1]), Integer.parseInt(words[2]));
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected three whole coordinates");
        }
    }
}
