// Stand-in for Minecraft 1.20.1's IdentifierArgumentType.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2232 implements ArgumentType<class_2960> {
    public static class_2232 method_9441() {
        return new class_2232();
    }

    public static class_2960 method_9443(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2960.class);
    }

    @Override
    public class_2960 parse(String[] words) throws CommandSyntaxException {
        try {
            return new class_2960(words[0]);
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException("Invalid ID: " + words[0]);
        }
    }
}
