package com.evvolio.event;

import com.evvolio.FracturedMod;

import net.minecraft.class_3222;

/**
 * Command watcher — sees every command a player runs (called from CommandExecuteMixin).
 * It only logs the command; nothing is blocked.
 */
public final class CommandWatcherHandler {

    private CommandWatcherHandler() {}

    /** Called before each player command (without its "/"); false would cancel it. */
    public static boolean onCommandUsed(class_3222 player, String command) {
        FracturedMod.LOGGER.info("[Fractured] {} used command: /{}", player.method_5477().getString(), command);
        return true;
    }
}
