// Stand-in for Minecraft's server.command.CommandManager (class_2170); not the real class.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A server's commands: its dispatcher, and running a typed line with Minecraft's error lines. */
public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** RegistrationEnvironment: which kind of server the commands are registered for. */
    public enum class_5364 { ALL, DEDICATED, INTEGRATED }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> getDispatcher() { return dispatcher; }

    /** Runs a typed command, with or without its leading slash. */
    public int executeWithPrefix(class_2168 source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        return execute(dispatcher.parse(command, source), command);
    }

    /** Runs a parsed command; a failure goes to the source as error lines and gives 0. */
    public int execute(ParseResults<class_2168> parseResults, String command) {
        class_2168 source = parseResults.getContext().getSource();
        try {
            return dispatcher.execute(parseResults);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                String input = e.getInput();
                int at = Math.min(input.length(), e.getCursor());
                source.method_9213(class_2561.method_43470((at > 10 ? "..." : "") + input.substring(Math.max(0, at - 10), at)
                    + input.substring(at) + "<--[HERE]"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }
}
