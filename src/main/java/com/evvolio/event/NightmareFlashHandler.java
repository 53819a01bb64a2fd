package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Nightmare flash event.
 * Every 72 000–108 000 ticks, one random player gets a full-screen flash
 * with a brief text scream.
 * If the trigger falls on a new moon night, the next interval drops to 36 000–54 000 ticks.
 *
 * Uses a custom packet: NIGHTMARE_FLASH
 */
public class NightmareFlashHandler {

    private static final Random RANDOM = new Random();
    private static long tick = 0;
    private static long nextTrigger;

    private static final String[] MESSAGES = {
        "IT SEES YOU",
        "WAKE UP",
        "YOU CANNOT RUN",
        "IT'S IN YOUR HOUSE",
        "LOOK AWAY",
        "IT'S NOT REAL",
        "BEHIND YOU",
        "GO OUTSIDE",
        "YOU'VE BEEN WARNED",
        "SOMETHING IS WRONG",
        "DON'T MOVE",
        "TOO LATE",
    };

    public static void register() {
        // First trigger: 72 000–108 000 ticks after start
        nextTrigger = 72_000 + RANDOM.nextInt(36_000);
        ServerTickEvents.END_SERVER_TICK.register(NightmareFlashHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        tick++;
        if (tick < nextTrigger) return;

        boolean newMoon = MoonEraseHandler.isNewMoonNight(server);
        long interval = newMoon
            ? 36_000 + RANDOM.nextInt(18_000)
            : 72_000 + RANDOM.nextInt(36_000);
        nextTrigger = tick + interval;

        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;

        // Pick one random victim
        class_3222 victim = players.get(RANDOM.nextInt(players.size()));
        String msg = MESSAGES[RANDOM.nextInt(MESSAGES.length)];

        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(msg);
        ServerPlayNetworking.send(victim, FracturedPackets.NIGHTMARE_FLASH, buf);
    }
}
