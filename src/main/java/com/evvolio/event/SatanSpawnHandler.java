/*
 * Counts down a timer for each online player on every server tick. When a player's timer reaches
 * zero and they have no active Satan, it spawns a SatanEntity at that player's position and links
 * the entity to the player's UUID. The ACTIVE set blocks new spawns for those players and also
 * makes the chat hook reject their messages. clearActive, isActive and markActive are the only
 * ways other code reads or changes ACTIVE, and the null check in each one keeps null UUIDs out.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.SatanEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class SatanSpawnHandler {

    private static final Random RANDOM = new Random();
    private static final int MIN_INTERVAL = 96000;
    private static final int MAX_INTERVAL = 144000;

    private static final Map<UUID, Integer> SPAWN_TIMER = new HashMap<>();
    private static final Set<UUID> ACTIVE = new HashSet<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(SatanSpawnHandler::onTick);

        // Block chat messages sent by players with an active Satan
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) ->
                !ACTIVE.contains(sender.method_5667()));

        FracturedMod.LOGGER.info("[Fractured] SatanSpawnHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            // The first interval for a player is 96000 to 143999 ticks.
            SPAWN_TIMER.putIfAbsent(uuid, MIN_INTERVAL + RANDOM.nextInt(MAX_INTERVAL - MIN_INTERVAL));

            // The timer is lowered even while a Satan is active, and it is reset only when a spawn
            // happens. It therefore keeps falling below zero, and a new Satan spawns on the first
            // tick after the player is cleared.
            int remaining = SPAWN_TIMER.get(uuid) - 1;
            SPAWN_TIMER.put(uuid, remaining);

            if (remaining <= 0 && !ACTIVE.contains(uuid)) {
                SPAWN_TIMER.put(uuid, MIN_INTERVAL + RANDOM.nextInt(MAX_INTERVAL - MIN_INTERVAL));
                spawnSatan(player);
            }
        }
    }

    private static void spawnSatan(class_3222 player) {
        class_1937 world = player.method_37908();
        SatanEntity satan = FracturedEntities.SATAN.method_5883(world);
        if (satan == null) return;

        // Placed exactly at the player's position, with yaw and pitch 0.
        satan.method_5808(
                player.method_23317(), player.method_23318(), player.method_23321(), 0f, 0f);

        // The tracked player is set before the entity is added to the world, so it already knows
        // its player when it starts ticking.
        satan.setTrackedPlayer(player.method_5667());
        world.method_8649(satan);
        ACTIVE.add(player.method_5667());

        FracturedMod.LOGGER.info("[Fractured] Satan spawned for {}", player.method_5477().getString());
    }

    public static void clearActive(UUID uuid) {
        if (uuid != null) ACTIVE.remove(uuid);
    }

    public static boolean isActive(UUID uuid) {
        return uuid != null && ACTIVE.contains(uuid);
    }

    public static void markActive(UUID uuid) {
        if (uuid != null) ACTIVE.add(uuid);
    }
}
