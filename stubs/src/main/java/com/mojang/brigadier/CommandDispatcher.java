// Stand-in for Brigadier's CommandDispatcher; not the real class.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

/** The command tree: register adds to it; parse matches a line word by word; execute runs the last node matched. */
public class CommandDispatcher<S> {
    // The wording Minecraft installs for Brigadier's built-in errors.
    static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";
    static final String EXPECTED_SEPARATOR = "Expected whitespace to end one argument, but found trailing data";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source);
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (!reader.canRead(2)) break;
                reader.skip();
            }
            int start = reader.getCursor();
            CommandNode<S> matched = null;
            for (CommandNode<S> child : node.getRelevantNodes(reader)) {
                if (!child.canUse(source)) continue;
                try {
                    child.parse(reader, context);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException(EXPECTED_SEPARATOR, reader.getString(), reader.getCursor());
                    }
                    matched = child;
                    break;
                } catch (CommandSyntaxException e) {
                    errors.put(child, e);
                    reader.setCursor(start);
                }
            }
            if (matched == null) break;
            errors.clear();
            context.withNode(matched);
            context.withCommand(matched.getCommand());
            node = matched;
        }
        return new ParseResults<>(context, reader, errors);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            String message = parse.getContext().getNodes().isEmpty() ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT;
            throw new CommandSyntaxException(message, reader.getString(), reader.getCursor());
        }
        CommandContext<S> context = parse.getContext().build(reader.getString());
        if (context.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN_COMMAND, reader.getString(), reader.getCursor());
        }
        return context.getCommand().run(context);
    }
}
