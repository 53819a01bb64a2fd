// Stand-in for Minecraft's server.command.ServerCommandSource (class_2168); not the real class.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

/** Who runs a command: an entity (a player's lines go to its chat), or the server console when the entity is null. */
public class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;

    public class_2168(MinecraftServer server, class_1297 entity) {
        this.server = server;
        this.entity = entity;
    }

    public MinecraftServer getServer() { return server; }

    public class_1297 method_9228() { return entity; }

    /** The console and the player who hosts the world (commands allowed) have level 4; players who join it have 0. */
    public boolean method_9259(int level) {
        boolean host = entity instanceof class_3222 player && player.method_5477().getString().equals(class_1132.HOST);
        return level <= (entity == null || host ? 4 : 0);
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** Feedback to the source; broadcastToOps is not acted on here (no operator list). */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get());
    }

    public void method_9213(class_2561 message) {
        send(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }

    /** A player gets a chat line; the console prints {@code [console] text}; other entities hear nothing. */
    private void send(class_2561 message) {
        if (entity instanceof class_1657 player) player.method_7353(message, false);
        else if (entity == null) System.out.println("[console] " + message.getString());
    }
}
