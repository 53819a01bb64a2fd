/*
 * Spawns a Revuxor at ground height 20 to 31 blocks from an online player at fracture phase 3 or
 * higher, once that player's randomized cooldown of 14400 to 23999 server ticks runs out. TIMER
 * holds each player's countdown. A player whose UUID is in ACTIVE is skipped and their countdown
 * is frozen until clearActive removes them.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.RevuxorEntity;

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

public class RevuxorSpawnHandler {

    private static final Random RNG = new Random();
    private static final Map<UUID, Integer> TIMER = new HashMap<>();
    private static final Set<UUID> ACTIVE = new HashSet<>();
    private static final int MIN_CD = 14400;
    private static final int MAX_CD = 24000;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(RevuxorSpawnHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] RevuxorSpawnHandler registered.");
    }

    public static void clearActive(UUID uuid) {
        ACTIVE.remove(uuid);
    }

    private static void onTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            if (ACTIVE.contains(uuid)) continue;
            // Only from fracture phase 3 on
            if (FractureSystem.getPhase(uuid) < 3) continue;
            // A player with no entry gets a freshly drawn cooldown, which is then decremented
            // here. nextInt(9600)+14400 gives 14400 to 23999.
            int cd = TIMER.getOrDefault(uuid, RNG.nextInt(MAX_CD - MIN_CD) + MIN_CD);
            cd--;
            if (cd > 0) { TIMER.put(uuid, cd); continue; }
            // The cooldown is reset before the world check and the spawn, so a failed spawn still
            // means a full new wait.
            TIMER.put(uuid, RNG.nextInt(MAX_CD - MIN_CD) + MIN_CD);
            if (!(player.method_37908() instanceof class_3218 serverWorld)) continue;

            // Spawn 20-31 blocks away in a random direction
            class_2338 origin = player.method_24515();
            float angle = RNG.nextFloat() * 360f;
            int dist = 20 + RNG.nextInt(12);
            // The offsets are truncated toward zero. For example, angle 90 and dist 20 give x+0
            // and z+20, so the spawn lies a little short of dist.
            int x = origin.method_10263() + (int)(Math.cos(Math.toRadians(angle)) * dist);
            int z = origin.method_10260() + (int)(Math.sin(Math.toRadians(angle)) * dist);
            // Takes the top block height at (x, z) from a heightmap of the world, so the Revuxor
            // lands on the surface whatever the player's own height.
            int y = serverWorld.method_8624(class_2902.class_2903.field_13203, x, z);

            RevuxorEntity revuxor = FracturedEntities.REVUXOR.method_5883(serverWorld);
            if (revuxor == null) continue;
            // Adding 0.5 centres the entity on the block column.
            revuxor.method_5808(x + 0.5, y, z + 0.5, RNG.nextFloat() * 360f, 0);
            serverWorld.method_8649(revuxor);
            // Spawning marks the player active, which stops their countdown until clearActive is
            // called.
            ACTIVE.add(uuid);
            FracturedMod.LOGGER.info("[Fractured] Revuxor spawned near {}", player.method_5477().getString());
        }
    }
}
