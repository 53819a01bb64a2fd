package com.evvolio.event;

import com.evvolio.FracturedMod;

/**
 * Entity discovery system -- DISABLED.
 *
 * This class is a no-op stub that only logs its registration.
 */
public class EntityNameHandler {

    public static void register() {
        FracturedMod.LOGGER.info("[Fractured] EntityNameHandler registered (nametags disabled).");
    }
}
