/*
 * At random intervals of 24000–47999 callbacks, moves the time of the world keyed
 * class_1937.field_25179 forward by 2000–4999. register sets the first deadline, so it must run
 * before any tick is handled. Every other world is skipped.
 */
package com.evvolio.event;

import java.util.Random;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class WrongTimeHandler {
    private static final Random RANDOM = new Random();
    private static long tick = 0;
    private static long nextSkip;

    public static void register() {
        nextSkip = 24000 + RANDOM.nextInt(24000);
        ServerTickEvents.END_SERVER_TICK.register(WrongTimeHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        tick++;
        if (tick < nextSkip) return;
        nextSkip = tick + 24000 + RANDOM.nextInt(24000);

        for (class_3218 world : server.method_3738()) {
            if (world.method_27983() != class_1937.field_25179) continue;
            long jump = 2000 + RANDOM.nextInt(3000);
            world.method_29199(world.method_8532() + jump);
        }
    }
}
