/*
 * Both methods have empty bodies, so registering or clearing has no effect.
 */
package com.evvolio.event;

import java.util.UUID;

public class MirrorEntityHandler {

    public static void register() {
    }

    public static void clearActive(UUID uuid) {
    }
}
