/*
 * Both methods have empty bodies, so calling them has no effect.
 */
package com.evvolio.event;

import net.minecraft.class_3222;

public class SignalHandler {

    public static void register() {
    }

    public static void teleportToSignal(class_3222 player) {
    }

}
