package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PictureJumpscareHandler {

    private static final Random RANDOM = new Random();
    private static long tick = 0;
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(PictureJumpscareHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        tick++;
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            // New Moon hours: picture jumpscare occurs twice as often (shorter cooldown)
            long baseInterval;
            if (MoonEraseHandler.isNewMoonNight(server)) {
                // New Moon: roughly twice as frequent — 20 to 40 minutes
                baseInterval = 24000L + RANDOM.nextInt(24000);
            } else {
                // Normal: 40 to 80 minutes
                baseInterval = 48000L + RANDOM.nextInt(48000);
            }
            COOLDOWNS.putIfAbsent(uuid, tick + baseInterval);
            if (tick < COOLDOWNS.get(uuid)) continue;
            COOLDOWNS.put(uuid, tick + baseInterval);
            triggerForPlayer(player, server);
        }
    }

    public static void triggerForPlayer(class_3222 player, MinecraftServer server) {
        // Image 4 overrides ~30% of the time
        if (RANDOM.nextFloat() < 0.3f) {
            class_2540 buf = PacketByteBufs.create();
            buf.writeByte(4);
            ServerPlayNetworking.send(player, FracturedPackets.PICTURE_JUMPSCARE, buf);
            return;
        }

        boolean isNight = player.method_37908().method_8532() % 24000L >= 13000L;

        int imageIdx;
        if (MoonEraseHandler.isNewMoonNight(server)) {
            imageIdx = 3; // always image 3 on New Moon
        } else if (isNight) {
            imageIdx = RANDOM.nextBoolean() ? 0 : 1; // image 0 or 1 at night
        } else {
            imageIdx = RANDOM.nextFloat() < 0.6f ? 2 : 0; // mostly image 2 by day, otherwise 0
        }

        class_2540 buf = PacketByteBufs.create();
        buf.writeByte(imageIdx);
        ServerPlayNetworking.send(player, FracturedPackets.PICTURE_JUMPSCARE, buf);
    }
}
