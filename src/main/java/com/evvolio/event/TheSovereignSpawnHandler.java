package com.evvolio.event;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Records the players who have seen The Sovereign.
 */
public class TheSovereignSpawnHandler {

    private static final Set<UUID> SEEN = new HashSet<>();

    public static void markSeen(UUID uuid) {
        SEEN.add(uuid);
    }
}
