package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.FarButCloseEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Spawns a Far But Close 80 blocks from each player every 1.5–3 hours.
 */
public class FarButCloseSpawnHandler {

    private static final Random RANDOM = new Random();

    // 1.5 to 3 hours between spawns
    private static final int MIN_INTERVAL = 108000;
    private static final int MAX_INTERVAL = 216000;

    // The farthest a player can see it from (FarButCloseEntity only counts a look within 80 blocks)
    private static final double SPAWN_DISTANCE = 80;

    private static final Map<UUID, Integer> SPAWN_TIMER = new HashMap<>();
    /** Only one Far But Close per player at a time. */
    private static final Set<UUID> ACTIVE = new HashSet<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(FarButCloseSpawnHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] FarButCloseSpawnHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            SPAWN_TIMER.putIfAbsent(uuid, MIN_INTERVAL + RANDOM.nextInt(MAX_INTERVAL - MIN_INTERVAL));
            int remaining = SPAWN_TIMER.get(uuid) - 1;
            SPAWN_TIMER.put(uuid, remaining);
            if (remaining <= 0 && !ACTIVE.contains(uuid)) {
                SPAWN_TIMER.put(uuid, MIN_INTERVAL + RANDOM.nextInt(MAX_INTERVAL - MIN_INTERVAL));
                spawn(player);
            }
        }
    }

    private static void spawn(class_3222 player) {
        class_1937 world = player.method_37908();
        FarButCloseEntity entity = FracturedEntities.FAR_BUT_CLOSE.method_5883(world);
        if (entity == null) return;

        double angle = RANDOM.nextDouble() * Math.PI * 2;
        entity.method_5808(
                player.method_23317() + Math.cos(angle) * SPAWN_DISTANCE, player.method_23318(),
                player.method_23321() + Math.sin(angle) * SPAWN_DISTANCE, 0, 0);
        entity.setTargetPlayer(player.method_5667());

        world.method_8649(entity);
        ACTIVE.add(player.method_5667());
        FracturedMod.LOGGER.info("[Fractured] Far But Close spawned for {}", player.method_5477().getString());
    }

    public static void clearActive(UUID playerUUID) {
        if (playerUUID != null) ACTIVE.remove(playerUUID);
    }
}
