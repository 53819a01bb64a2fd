package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.NullIsHereEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Spawns {@link NullIsHereEntity} near each eligible player periodically.
 * Cooldown: 48000–96000 ticks (2–4 in-game days).
 */
public class NullIsHereSpawnHandler {

    private static final Random RNG = new Random();
    private static final Set<UUID>     ACTIVE   = new HashSet<>();
    private static final Map<UUID, Integer> TIMER = new HashMap<>();

    private static final int MIN_CD = 48_000;
    private static final int MAX_CD = 96_000;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(NullIsHereSpawnHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] NullIsHereSpawnHandler registered.");
    }

    public static void clearActive(UUID uuid) { ACTIVE.remove(uuid); }

    private static void onTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            if (ACTIVE.contains(uuid)) continue;
            if (!SpawnGuard.canSpawn(player, 4)) continue;

            int cd = TIMER.getOrDefault(uuid, MIN_CD + RNG.nextInt(MAX_CD - MIN_CD));
            if (--cd > 0) { TIMER.put(uuid, cd); continue; }
            TIMER.put(uuid, MIN_CD + RNG.nextInt(MAX_CD - MIN_CD));

            if (!(player.method_37908() instanceof class_3218 sw)) continue;

            // Spawn 50–80 blocks away in a random direction
            class_2338 origin = player.method_24515();
            float angle  = RNG.nextFloat() * 360f;
            int   dist   = 50 + RNG.nextInt(30);
            int   x      = origin.method_10263() + (int)(Math.cos(Math.toRadians(angle)) * dist);
            int   z      = origin.method_10260() + (int)(Math.sin(Math.toRadians(angle)) * dist);
            int   y      = sw.method_8624(class_2902.class_2903.field_13203, x, z);

            NullIsHereEntity entity =
                    FracturedEntities.NULL_IS_HERE.method_5883(sw);
            if (entity == null) continue;

            entity.setTrackedPlayer(uuid);
            entity.method_5808(x + 0.5, y, z + 0.5, RNG.nextFloat() * 360f, 0f);
            sw.method_8649(entity);
            ACTIVE.add(uuid);

            FracturedMod.LOGGER.info("[Fractured] null_is_here spawned for {}",
                    player.method_5477().getString());
        }
    }
}
