/*
 * Counts down a cooldown for each player on every server tick. When a player's cooldown runs out,
 * it places one Venom entity on a dark surface spot near that player and sends that player a
 * jumpscare packet. The countdown in TIMER only advances on ticks where the player is not in
 * ACTIVE and SpawnGuard allows it, so it pauses otherwise. After a spawn the player stays in
 * ACTIVE, and gets no further Venom, until clearActive removes them.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.VenomEntity;
import com.evvolio.network.FracturedPackets;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Spawns Venom every 15–25 minutes near the player.
 */
public class VenomSpawnHandler {

    private static final Random RNG = new Random();

    /**
     * Holds the remaining ticks for each player; a player's first counted tick seeds it with a
     * random cooldown.
     */
    private static final Map<UUID, Integer> TIMER = new HashMap<>();
    private static final Set<UUID>          ACTIVE = new HashSet<>();

    /**
     * These are ticks at 20 per second; nextInt(MAX_CD - MIN_CD) yields 0 to 11999, so each
     * cooldown is 18000 to 29999 ticks.
     */
    private static final int MIN_CD = 18000;  // 15 min
    private static final int MAX_CD = 30000;  // 25 min

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(VenomSpawnHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] VenomSpawnHandler registered.");
    }

    public static void clearActive(UUID uuid) {
        ACTIVE.remove(uuid);
    }

    private static void onTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            if (ACTIVE.contains(uuid)) continue;
            if (!SpawnGuard.canSpawn(player, 2)) continue;

            int cd = TIMER.getOrDefault(uuid, MIN_CD + RNG.nextInt(MAX_CD - MIN_CD));
            cd--;
            if (cd > 0) { TIMER.put(uuid, cd); continue; }
            // The cooldown is reset before any spawn step, so an attempt that stops below still
            // waits a full new cooldown.
            TIMER.put(uuid, MIN_CD + RNG.nextInt(MAX_CD - MIN_CD));

            if (!(player.method_37908() instanceof class_3218 serverWorld)) continue;

            class_2338 spawnPos = findDarkSpot(player, serverWorld);
            if (spawnPos == null) continue;

            VenomEntity venom = FracturedEntities.VENOM.method_5883(serverWorld);
            if (venom == null) continue;

            // Adding 0.5 centres the entity on the block; the yaw is random in 0–360 and the pitch
            // is level.
            venom.method_5808(
                spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5,
                RNG.nextFloat() * 360f, 0f
            );

            serverWorld.method_8649(venom);
            ACTIVE.add(uuid);

            // Jumpscare visual on client
            ServerPlayNetworking.send(player, FracturedPackets.VENOM_JUMPSCARE, PacketByteBufs.empty());

            FracturedMod.LOGGER.info("[Fractured] Venom spawned near {}", player.method_5477().getString());
        }
    }

    /**
     * Tries 20 random columns and returns the first whose top position has light of the given kind
     * at 3 or less. Each offset is nextInt(24) - 12 ± 6, so -18 to 17 blocks, e.g. 3 - 12 + 6 =
     * -3.
     */
    private static class_2338 findDarkSpot(class_3222 player, class_3218 world) {
        class_2338 origin = player.method_24515();
        for (int attempt = 0; attempt < 20; attempt++) {
            int dx = RNG.nextInt(24) - 12 + (RNG.nextBoolean() ? 6 : -6);
            int dz = RNG.nextInt(24) - 12 + (RNG.nextBoolean() ? 6 : -6);
            int x = origin.method_10263() + dx;
            int z = origin.method_10260() + dz;
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
            class_2338 pos = new class_2338(x, y, z);
            if (world.method_8314(class_1944.field_9282, pos) <= 3) return pos;
        }
        // With no dark spot found, it returns an unchecked column pushed ±8, so -20 to 19 blocks
        // away, and the result is never null.
        int dx = RNG.nextInt(24) - 12 + (RNG.nextBoolean() ? 8 : -8);
        int dz = RNG.nextInt(24) - 12 + (RNG.nextBoolean() ? 8 : -8);
        int x = origin.method_10263() + dx;
        int z = origin.method_10260() + dz;
        int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
        return new class_2338(x, y, z);
    }
}
