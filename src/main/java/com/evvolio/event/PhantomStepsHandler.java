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

public class PhantomStepsHandler {

    private static final Random RANDOM = new Random();
    private static long tick = 0;
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(PhantomStepsHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        tick++;
        for (class_3222 player : server.method_3760().method_14571()) {
            long timeOfDay = player.method_37908().method_8532() % 24000L;
            if (timeOfDay < 13000 || timeOfDay > 23000) continue;

            UUID uuid = player.method_5667();
            COOLDOWNS.putIfAbsent(uuid, tick + 36000L + RANDOM.nextInt(24000));
            if (tick < COOLDOWNS.get(uuid)) continue;
            COOLDOWNS.put(uuid, tick + 36000L + RANDOM.nextInt(24000));

            ServerPlayNetworking.send(player, FracturedPackets.PHANTOM_STEPS, PacketByteBufs.empty());
        }
    }
}
