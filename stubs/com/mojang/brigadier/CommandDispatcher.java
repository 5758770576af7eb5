// Replacement for Brigadier's CommandDispatcher: runs a typed command through the registered tree and completes a partly typed one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split(" +");
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = root;
        for (int i = 0; i < words.length; ) {
            ArgumentBuilder<S> next = null;
            // Takes the first child that fits and never backtracks, unlike Brigadier, which tries
            // each matching branch and keeps the best; an argument child fits whenever enough
            // words remain.
            for (ArgumentBuilder<S> child : node.children(source)) {
                int width = child.width();
                if (child.type() == null ? child.name().equals(words[i]) : i + width <= words.length) {
                    if (child.type() != null) {
                        context.arguments.put(child.name(), child.type().parse(Arrays.copyOfRange(words, i, i + width)));
                    }
                    next = child;
                    i += width;
                    break;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            node = next;
        }
        if (node.command() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command().run(context);
    }

    /** What may follow the input: matching literals, or what a provider suggests for the argument being typed. */
    public List<String> suggest(String input, S source) {
        // Brigadier's dispatcher has no suggest method; it completes from a ParseResults as
        // Suggestions.
        List<String> suggestions = new ArrayList<>();
        suggest(root, input.split(" ", -1), 0, new CommandContext<>(source), suggestions);
        return suggestions;
    }

    private void suggest(ArgumentBuilder<S> node, String[] words, int i, CommandContext<S> context, List<String> suggestions) {
        for (ArgumentBuilder<S> child : node.children(context.getSource())) {
            int end = i + child.width();
            if (end >= words.length) {
                if (child.type() == null && child.name().startsWith(words[i])) {
                    suggestions.add(child.name());
                } else if (child.suggestions() != null) {
                    suggestions.addAll(child.suggestions().getSuggestions(context, new SuggestionsBuilder()).join());
                }
            } else if (child.type() == null) {
                if (child.name().equals(words[i])) {
                    suggest(child, words, end, context, suggestions);
                }
            } else {
                try {
                    context.arguments.put(child.name(), child.type().parse(Arrays.copyOfRange(words, i, end)));
                    suggest(child, words, end, context, suggestions);
                } catch (CommandSyntaxException ignored) {
                    // Input that doesn't parse here has nothing to complete below.
                }
            }
        }
    }
}
