package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.NullFlyingEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Spawns {@link NullFlyingEntity} above the player periodically at day.
 *
 * Logic:
 * - Only spawns during daytime (tick 0–13000 of 24000 tick day)
 * - SpawnGuard must allow the spawn
 * - Cooldown per player: 3600–9000 ticks (3–7.5 min) between spawns
 * - Only one active null_flying per player at a time
 */
public class NullFlyingSpawnHandler {

    private static final Random RNG = new Random();

    private static final Map<UUID, Integer> TIMER  = new HashMap<>();
    private static final Set<UUID>          ACTIVE = new HashSet<>();

    private static final int MIN_CD = 3_600;
    private static final int MAX_CD = 9_000;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(NullFlyingSpawnHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] NullFlyingSpawnHandler registered.");
    }

    public static void clearActive(UUID uuid) { ACTIVE.remove(uuid); }

    private static void onTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            if (ACTIVE.contains(uuid)) continue;
            if (!SpawnGuard.canSpawn(player, 1)) continue;

            // Day check: tick 0–13000 of 24000-tick day
            long dayTime = player.method_37908().method_8532() % 24_000L;
            if (dayTime > 13_000L) continue;

            int cd = TIMER.getOrDefault(uuid, MIN_CD + RNG.nextInt(MAX_CD - MIN_CD));
            if (--cd > 0) { TIMER.put(uuid, cd); continue; }
            TIMER.put(uuid, MIN_CD + RNG.nextInt(MAX_CD - MIN_CD));

            if (!(player.method_37908() instanceof class_3218 sw)) continue;

            // Spawn 30–60 blocks above player, offset horizontally a bit
            double spawnX = player.method_23317() + (RNG.nextDouble() - 0.5) * 10;
            double spawnZ = player.method_23321() + (RNG.nextDouble() - 0.5) * 10;
            double spawnY = player.method_23318() + 30 + RNG.nextInt(30);
            spawnY = Math.min(spawnY, sw.method_31600() - 5);

            NullFlyingEntity entity =
                    FracturedEntities.NULL_FLYING.method_5883(sw);
            if (entity == null) continue;

            entity.setTrackedPlayer(uuid);
            entity.method_5808(spawnX, spawnY, spawnZ, RNG.nextFloat() * 360f, 0f);
            sw.method_8649(entity);
            ACTIVE.add(uuid);

            FracturedMod.LOGGER.info("[Fractured] mobIsMissingID spawned above {}",
                    player.method_5477().getString());
        }
    }
}
