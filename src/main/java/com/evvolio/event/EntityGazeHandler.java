package com.evvolio.event;

import com.evvolio.FracturedMod;

/**
 * Entity name reveal system -- DISABLED.
 *
 * This class is a no-op stub that only logs its registration.
 */
public class EntityGazeHandler {

    public static void register() {
        FracturedMod.LOGGER.info("[Fractured] EntityGazeHandler registered (nametag reveal disabled).");
    }
}
