/*
 * Counts down a per-player spawn timer on each server tick and, when it runs out, spawns a
 * DerangedEntity on the surface near that player. TIMER holds the ticks left for each player UUID,
 * and ACTIVE holds how many spawned entities are still counted against that player. onTick raises
 * ACTIVE after each spawn, and the public decrement lowers it, removing the entry at zero.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.entity.DerangedEntity;
import com.evvolio.entity.FracturedEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Spawns The Deranged near players on a per-player cooldown.
 *
 * Spawn conditions:
 *   - fewer than MAX_ACTIVE Deranged already active for the player
 *   - SpawnGuard allows a stage 2 spawn
 *   - the per-player cooldown (MIN_CD to MAX_CD ticks) has run out
 * The entity is placed 15–34 blocks away on the surface.
 */
public class DerangedSpawnHandler {

    private static final Random RNG = new Random();
    private static final Map<UUID, Integer> TIMER  = new HashMap<>();
    private static final Map<UUID, Integer> ACTIVE = new HashMap<>();
    private static final int MAX_ACTIVE = 1;
    private static final int MIN_CD = 14400;
    private static final int MAX_CD = 24000;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(DerangedSpawnHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] DerangedSpawnHandler registered.");
    }

    /**
     * A missing key counts as zero. A decrement for a player with no entry first stores -1, then
     * removes the key at once, so no negative count remains.
     */
    public static void decrement(UUID id) {
        ACTIVE.merge(id, -1, Integer::sum);
        if (ACTIVE.getOrDefault(id, 0) <= 0) ACTIVE.remove(id);
    }

    private static void onTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID id = player.method_5667();

            // While the player is at the cap or SpawnGuard refuses stage 2, the countdown pauses,
            // because these checks come before TIMER is read or written.
            if (ACTIVE.getOrDefault(id, 0) >= MAX_ACTIVE) continue;
            if (!SpawnGuard.canSpawn(player, 2)) continue;

            // A player seen for the first time starts at a random 14,400 to 23,999 ticks, which is
            // 12 to 20 minutes at 20 ticks per second.
            int ticksLeft = TIMER.getOrDefault(id, MIN_CD + RNG.nextInt(MAX_CD - MIN_CD));
            ticksLeft--;
            if (ticksLeft > 0) { TIMER.put(id, ticksLeft); continue; }

            // The next cooldown is set before the spawn is tried, so a failed world check or a
            // null entity still waits a full new cooldown.
            TIMER.put(id, MIN_CD + RNG.nextInt(MAX_CD - MIN_CD));

            if (!(player.method_37908() instanceof class_3218 world)) continue;

            class_2338 origin = player.method_24515();
            float angle = RNG.nextFloat() * 360f;
            // 15 + nextInt(20) gives a distance of 15 to 34 blocks. The int casts truncate toward
            // zero: angle 60 with dist 20 gives an x offset of 10 and a z offset of 17, from
            // 17.32.
            int dist    = 15 + RNG.nextInt(20);
            int x = origin.method_10263() + (int)(Math.cos(Math.toRadians(angle)) * dist);
            int z = origin.method_10260() + (int)(Math.sin(Math.toRadians(angle)) * dist);
            // Takes y from the heightmap named field_13203 at (x, z), so the spawn height follows
            // that column and not the player's height.
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z);

            DerangedEntity deranged = FracturedEntities.DERANGED.method_5883(world);
            if (deranged == null) continue;

            // Adding 0.5 centres the entity on the block. Yaw is random and pitch is 0.
            deranged.method_5808(x + 0.5, y, z + 0.5, RNG.nextFloat() * 360f, 0f);
            world.method_8649(deranged);

            ACTIVE.merge(id, 1, Integer::sum);
            FracturedMod.LOGGER.info("[Fractured] Deranged spawned near {}", player.method_5477().getString());
        }
    }
}
