package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.KernelEntity;
import com.evvolio.network.FracturedPackets;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * KernelSpawnHandler
 *
 * Runs every server tick for Phase 5 players.
 * Escalation:
 *   1. First encounter: warning chat message + KERNEL_WARNING packet.
 *   2. After 30 seconds: KERNEL spawns 20 blocks away from the player.
 */
public class KernelSpawnHandler {

    private static final Random RANDOM = new Random();

    // Players who have received the WARNING message — keyed by UUID
    private static final Set<UUID> WARNED   = new HashSet<>();
    // Players who have already had the KERNEL spawned — no double spawn
    private static final Set<UUID> SPAWNED  = new HashSet<>();

    // Spawn distance from player (blocks)
    private static final int SPAWN_DIST = 20;
    // Delay after warning before the KERNEL appears (ms)
    private static final long SPAWN_DELAY_MS = 30_000;
    private static final Timer TIMER = new Timer("fractured-kernel", true);

    private static final String[] WARNING_MESSAGES = {
        "Something is coming.",
        "It knows where you are.",
        "You should run.",
        "It’s already close.",
        "Don’t look behind you."
    };

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(KernelSpawnHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] KernelSpawnHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            // Already spawned for this player — never double-spawn
            if (SPAWNED.contains(uuid)) continue;

            // Only run for Phase 5 players
            if (FractureSystem.getPhase(uuid) < 5) continue;

            if (!(player.method_37908() instanceof class_3218)) continue;

            // Phase 5 + not yet warned → warn now
            if (!WARNED.contains(uuid)) {
                WARNED.add(uuid);
                sendWarning(player, server);
            }
            // After the warning delay the timer in sendWarning
            // fires trySpawn directly — see sendWarning below.
        }
    }

    private static void sendWarning(class_3222 player, MinecraftServer server) {
        UUID uuid = player.method_5667();
        String msg = WARNING_MESSAGES[RANDOM.nextInt(WARNING_MESSAGES.length)];

        player.method_7353(
            class_2561.method_43470(msg)
                .method_27695(class_124.field_1079, class_124.field_1056),
            false);

        ServerPlayNetworking.send(player, FracturedPackets.KERNEL_WARNING,
            PacketByteBufs.empty());

        FracturedMod.LOGGER.info("[Fractured] Kernel warning sent to {}",
            player.method_5477().getString());

        // Schedule the KERNEL spawn after 30 seconds regardless of player activity
        TIMER.schedule(new TimerTask() {
            @Override public void run() {
                server.execute(() -> {
                    if (SPAWNED.contains(uuid)) return;
                    // Respawned or rejoined as a new player object: warn again, and the spawn follows that warning
                    if (!player.method_5805()) { WARNED.remove(uuid); return; }
                    SPAWNED.add(uuid);
                    trySpawn(player, (class_3218) player.method_37908()); // where the player is now
                });
            }
        }, SPAWN_DELAY_MS);
    }

    private static void trySpawn(class_3222 player, class_3218 world) {
        double ang = RANDOM.nextDouble() * Math.PI * 2;
        int sx = (int)(player.method_23317() + Math.cos(ang) * SPAWN_DIST);
        int sz = (int)(player.method_23321() + Math.sin(ang) * SPAWN_DIST);
        int sy = findSurface(world, sx, (int)player.method_23318(), sz);

        KernelEntity entity = FracturedEntities.KERNEL.method_5883(world);
        if (entity == null) return;

        // Face the player on spawn
        double dx = player.method_23317() - (sx + 0.5);
        double dz = player.method_23321() - (sz + 0.5);
        float yaw = (float)Math.toDegrees(Math.atan2(-dx, dz));
        entity.method_5808(sx + 0.5, sy, sz + 0.5, yaw, 0f);
        world.method_8649(entity);

        FracturedMod.LOGGER.info("[Fractured] KERNEL entity spawned for {} — Phase 5 encounter.",
            player.method_5477().getString());
    }

    private static int findSurface(class_3218 world, int x, int playerY, int z) {
        int max = Math.min(world.method_31600() - 2, playerY + 30);
        int min = Math.max(world.method_31607() + 1, playerY - 30);
        for (int y = playerY; y <= max; y++) {
            class_2338 p = new class_2338(x, y, z);
            if (!world.method_8320(p).method_26215() && world.method_8320(p.method_10084()).method_26215())
                return y + 1;
        }
        for (int y = playerY - 1; y >= min; y--) {
            class_2338 p = new class_2338(x, y, z);
            if (!world.method_8320(p).method_26215() && world.method_8320(p.method_10084()).method_26215())
                return y + 1;
        }
        return playerY;
    }
}
