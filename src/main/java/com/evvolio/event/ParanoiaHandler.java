package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ParanoiaHandler {

    private static final Random RANDOM = new Random();
    private static long tick = 0;
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(ParanoiaHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        tick++;

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            long interval = MoonEraseHandler.isNewMoonNight(server)
                ? 4800L + RANDOM.nextInt(4800)
                : 9600L + RANDOM.nextInt(9600);

            COOLDOWNS.putIfAbsent(uuid, tick + interval);
            if (tick < COOLDOWNS.get(uuid)) continue;

            COOLDOWNS.put(uuid, tick + interval);
            ServerPlayNetworking.send(player, FracturedPackets.PARANOIA_TILT, PacketByteBufs.empty());
        }
    }
}
