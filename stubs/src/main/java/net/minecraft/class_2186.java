// Stand-in for Minecraft's command.argument.EntityArgumentType (class_2186); not the real class.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A player argument, given by name (no @ selectors here); it reads the name, getPlayer finds the player online. */
public class class_2186 implements ArgumentType<String> {
    private class_2186() {}

    public static class_2186 method_9305() { return new class_2186(); }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String player = context.getArgument(name, String.class);
        class_3222 found = context.getSource().getServer().method_3760().getPlayer(player);
        if (found == null) throw new CommandSyntaxException("No player was found");
        return found;
    }

    @Override public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String name = reader.readUnquotedString();
        if (name.isEmpty() || name.length() > 16) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
        }
        return name;
    }
}
