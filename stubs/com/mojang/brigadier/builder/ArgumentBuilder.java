// Replacement for Brigadier's literal and argument builders: one node of the command tree, a literal when it has no type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * One class serves as both literal and argument builder and as the built node, unlike Brigadier,
 * which has separate builder and CommandNode types.
 */
public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;
    private SuggestionProvider<S> suggestions;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    public String name() {
        return name;
    }

    public ArgumentType<?> type() {
        return type;
    }

    /** The number of words this node takes. */
    public int width() {
        return type == null ? 1 : type.words();
    }

    public Command<S> command() {
        return command;
    }

    public SuggestionProvider<S> suggestions() {
        return suggestions;
    }

    /** The children that the source may use. */
    public List<ArgumentBuilder<S>> children(S source) {
        return children.stream().filter(child -> child.requirement.test(source)).toList();
    }
}
