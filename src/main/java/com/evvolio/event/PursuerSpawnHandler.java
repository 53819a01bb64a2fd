package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.PursuerEntity;
import com.evvolio.network.FracturedPackets;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side spawner for the Pursuer entity.
 *
 * On each player's personal timer (60–96 thousand ticks ≈ 2.5–4 Minecraft days),
 * a Pursuer spawns about 50 blocks from the player. If the player is far from (0,0),
 * it spawns on the side facing world origin, so it feels like it came from
 * wherever they've been.
 *
 * Also clears the HUD once no Pursuer is near a hunted player.
 */
public class PursuerSpawnHandler {

    private static final Random RANDOM = new Random();

    private static final Map<UUID, Integer> SPAWN_TIMER = new HashMap<>();
    private static final int MIN_INTERVAL = 60_000;  // 2.5 MC days
    private static final int MAX_INTERVAL = 96_000; // 4 MC days

    /** Per-player: has an active Pursuer (don't double-spawn). */
    private static final Set<UUID> ACTIVE_HUNT = new HashSet<>();

    /** Server-tick counter for periodic HUD clearing. */
    private static int hudTick = 0;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(PursuerSpawnHandler::onTick);
        // When a Pursuer kills a player: end the hunt and despawn the Pursuer
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
            if (entity instanceof class_3222 player) {
                class_1297 attacker = source.method_5529();
                if (attacker instanceof PursuerEntity pursuer) {
                    class_1937 world = pursuer.method_37908();
                    if (world instanceof class_3218 sw) {
                        ACTIVE_HUNT.remove(player.method_5667());
                        pursuer.onKilledPlayer(player, sw);
                        // Despawn Pursuer later via the server task queue
                        sw.method_8503().execute(() -> pursuer.method_31472());
                    }
                }
            }
            return true; // always allow death to proceed normally
        });

        FracturedMod.LOGGER.info("[Fractured] PursuerSpawnHandler registered.");
    }

    // ── Tick handler ──────────────────────────────────────────────────────────

    private static void onTick(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;

        for (class_3222 player : players) {
            UUID uuid = player.method_5667();
            SPAWN_TIMER.putIfAbsent(uuid, MIN_INTERVAL + RANDOM.nextInt(MAX_INTERVAL - MIN_INTERVAL));
            int remaining = SPAWN_TIMER.get(uuid) - 1;
            SPAWN_TIMER.put(uuid, remaining);

            if (remaining <= 0 && !ACTIVE_HUNT.contains(uuid)) {
                SPAWN_TIMER.put(uuid, MIN_INTERVAL + RANDOM.nextInt(MAX_INTERVAL - MIN_INTERVAL));
                spawnPursuer(player);
            }
        }

        // Clear HUD on chase-capable clients when no Pursuer nearby
        if (++hudTick % 10 == 0) {
            sendHudClear(server);
        }
    }

    // ── Spawn logic ───────────────────────────────────────────────────────────

    private static void spawnPursuer(class_3222 player) {
        class_1937 world = player.method_37908();

        // Direction: from the player toward world origin (0,0)
        double px = player.method_23317();
        double pz = player.method_23321();
        double distToSpawn = Math.sqrt(px * px + pz * pz);

        // Approach direction: normalised vector from player to spawn origin
        double dx, dz;
        if (distToSpawn > 30) {
            dx = -px / distToSpawn;  // direction from player toward (0,0)… we're spawning "behind" them
            dz = -pz / distToSpawn;
            // Add slight random offset so it doesn't always come from the same spot
            double wobble = (RANDOM.nextDouble() - 0.5) * 0.4;
            dx += wobble; dz += wobble;
        } else {
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            dx = Math.cos(angle); dz = Math.sin(angle);
        }

        PursuerEntity pursuer = FracturedEntities.PURSUER.method_5883(world);
        if (pursuer == null) return;

        // Spawn about 50 blocks in that direction from the player's current position
        pursuer.method_5808(
                player.method_23317() + dx * 50,
                player.method_23318(),
                player.method_23321() + dz * 50,
                RANDOM.nextFloat() * 360f, 0f);

        world.method_8649(pursuer);
        ACTIVE_HUNT.add(player.method_5667());

        // Apply a short status effect to the player as the hunt starts
        player.method_6092(new class_1293(class_1294.field_5919, 200, 0, false, false));

        // Tell the player the Pursuer is coming (first-distance = 50)
        class_2540 buf = PacketByteBufs.create();
        buf.writeFloat(50f);
        ServerPlayNetworking.send(player, FracturedPackets.PURSUER_DISTANCE, buf);

        FracturedMod.LOGGER.info("[Fractured] Pursuer spawned for {}", player.method_5477().getString());
    }

    // ── Distance updates ──────────────────────────────────────────────────────

    /** Pushes the current distance to the client HUD. */
    public static void updateDistance(class_3222 player, float distance) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeFloat(distance);
        ServerPlayNetworking.send(player, FracturedPackets.PURSUER_DISTANCE, buf);
    }

    /** Clear the HUD for players whose Pursuer has despawned. */
    private static void sendHudClear(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!ACTIVE_HUNT.contains(player.method_5667())) continue;
            // Check if any Pursuer is still within 300 blocks of that player
            boolean found = !player.method_37908().method_8390(PursuerEntity.class,
                    player.method_5829().method_1014(300.0), e -> true).isEmpty();

            if (!found) {
                ACTIVE_HUNT.remove(player.method_5667());
                // Send distance = -1 to signal "no chase"
                class_2540 buf = PacketByteBufs.create();
                buf.writeFloat(-1f);
                ServerPlayNetworking.send(player, FracturedPackets.PURSUER_DISTANCE, buf);
            }
        }
    }
}
