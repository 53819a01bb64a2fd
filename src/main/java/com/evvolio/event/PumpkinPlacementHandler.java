package com.evvolio.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2246;
import net.minecraft.class_2276;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PumpkinPlacementHandler {

    private static final Random RANDOM = new Random();
    private static long tick = 0;
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(PumpkinPlacementHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        tick++;
        if (tick % 200 != 0) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            long tod = player.method_37908().method_8532() % 24000L;
            if (tod < 13000L || tod > 23000L) continue;

            UUID uuid = player.method_5667();
            COOLDOWNS.putIfAbsent(uuid, tick + 36000L + RANDOM.nextInt(24000));
            if (tick < COOLDOWNS.get(uuid)) continue;
            COOLDOWNS.put(uuid, tick + 36000L + RANDOM.nextInt(24000));

            placePumpkin(player);
        }
    }

    private static void placePumpkin(class_3222 player) {
        float yaw = player.method_36454();
        double sin = -Math.sin(Math.toRadians(yaw));
        double cos = Math.cos(Math.toRadians(yaw));
        double dist = 5 + RANDOM.nextInt(5);

        int tx = (int) Math.round(player.method_23317() + sin * dist);
        int tz = (int) Math.round(player.method_23321() + cos * dist);
        int ty = (int) player.method_23318();

        // Ground check
        for (int dy = 3; dy >= -3; dy--) {
            class_2338 surface = new class_2338(tx, ty + dy, tz);
            class_2338 above   = surface.method_10084();
            if (!player.method_37908().method_8320(surface).method_26215()
                    && player.method_37908().method_8320(above).method_26215()) {
                ty = ty + dy + 1;
                break;
            }
        }

        class_2338 pos = new class_2338(tx, ty, tz);
        if (!player.method_37908().method_8320(pos).method_26215()) return;

        // Facing derived from the player's yaw
        class_2350 facing = class_2350.method_10150(yaw + 180.0F).method_10153();
        player.method_37908().method_8501(pos,
                class_2246.field_10147.method_9564()
                        .method_11657(class_2276.field_10748, facing));
    }
}
