// Stand-in for Brigadier's ArgumentBuilder; not the real class.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Builds one node of the command tree: its children ({@code then}), what it runs ({@code executes}) and who may use it ({@code requires}). */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<CommandNode<S>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument.build());
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public Command<S> getCommand() { return command; }

    public List<CommandNode<S>> getArguments() { return arguments; }

    public abstract CommandNode<S> build();

    /** Gives the built node this builder's children and requirement. */
    protected <N extends CommandNode<S>> N withChildren(N node) {
        node.setRequirement(requirement);
        for (CommandNode<S> child : arguments) node.addChild(child);
        return node;
    }
}
