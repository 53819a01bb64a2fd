package com.evvolio.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class RandomLightningHandler {

    private static final Random RANDOM = new Random();
    private static long tick = 0;
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(RandomLightningHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        tick++;
        if (tick % 20 != 0) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            if (!(player.method_37908() instanceof class_3218 sw)) continue;
            // Only in overworld at night or near-night
            if (sw.method_27983() != class_1937.field_25179) continue;
            long tod = sw.method_8532() % 24000L;
            if (tod < 13000L || tod > 23000L) continue;

            UUID uuid = player.method_5667();
            COOLDOWNS.putIfAbsent(uuid, tick + 30000L + RANDOM.nextInt(18000));
            if (tick < COOLDOWNS.get(uuid)) continue;
            COOLDOWNS.put(uuid, tick + 30000L + RANDOM.nextInt(18000));

            // Strike at a random nearby location (not necessarily where player is)
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            double dist  = 10.0 + RANDOM.nextDouble() * 15.0;
            int lx = (int)(player.method_23317() + Math.cos(angle) * dist);
            int lz = (int)(player.method_23321() + Math.sin(angle) * dist);
            int ly = sw.method_31600() - 1;

            var bolt = class_1299.field_6112.method_5883(sw);
            if (bolt == null) continue;
            bolt.method_24203(lx + 0.5, ly, lz + 0.5);
            bolt.method_29498(true); // visual only, no fire starting
            sw.method_8649(bolt);
        }
    }
}
