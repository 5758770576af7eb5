// Replacement for Brigadier's ArgumentType: parses the words an argument takes.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String[] words) throws CommandSyntaxException;

    default int words() {
        return 1;
    }
}
