/*
 * Holds a synchronized set of UUIDs; register installs nothing, and the two other methods remove
 * one UUID or empty the whole set.
 */
package com.evvolio.event;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class ShadowStalkerSpawnHandler {

    /**
     * Synchronized, so removal and clear may be called from any thread.
     */
    private static final Set<UUID> ACTIVE = Collections.synchronizedSet(new HashSet<>());

    public static void register() {
    }

    public static void clearActive(UUID uuid) {
        ACTIVE.remove(uuid);
    }

    public static void onStalkerRemoved() {
        ACTIVE.clear();
    }

}
