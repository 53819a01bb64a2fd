package com.evvolio.event;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Streamer mode — per player, toggled with /streamer.
 * While it is on, the features that show the player's own machine are skipped.
 */
public final class StreamerMode {

    private static final Set<UUID> ENABLED = new HashSet<>();

    private StreamerMode() {}

    public static boolean isEnabled(UUID uuid) {
        return ENABLED.contains(uuid);
    }

    /** Flips the player's streamer mode and returns the new state. */
    public static boolean toggle(UUID uuid) {
        if (ENABLED.remove(uuid)) return false;
        ENABLED.add(uuid);
        return true;
    }
}
