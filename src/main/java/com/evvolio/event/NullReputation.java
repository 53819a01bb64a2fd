package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Tracks null's "faith" in each player (0–MAX).
 * Starts at MAX (2); each decrement lowers it by 1, never below 0.
 * Persisted in the overworld's persistent state across server restarts.
 */
public class NullReputation {

    public static final int MAX = 2;

    private static final Map<UUID, Integer> REPUTATION = new HashMap<>();

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(NullReputation::load);
        ServerLifecycleEvents.SERVER_STOPPING.register(NullReputation::save);
        FracturedMod.LOGGER.info("[Fractured] NullReputation registered.");
    }

    public static int get(UUID uuid) {
        return REPUTATION.getOrDefault(uuid, MAX);
    }

    public static void decrement(class_3222 player) {
        UUID uuid = player.method_5667();
        int current = REPUTATION.getOrDefault(uuid, MAX);
        int next = Math.max(0, current - 1);
        REPUTATION.put(uuid, next);
        FracturedMod.LOGGER.info("[Fractured] null reputation for {}: {} → {}",
                player.method_5477().getString(), current, next);
    }

    private static void save(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        class_2487 root = new class_2487();
        for (Map.Entry<UUID, Integer> e : REPUTATION.entrySet())
            root.method_10569(e.getKey().toString(), e.getValue());

        overworld.method_17983().method_123("fractured_null_rep",
                new class_18() {
                    { method_80(); } // only dirty states are written to disk
                    @Override public class_2487 method_75(class_2487 nbt) {
                        nbt.method_10543(root); return nbt;
                    }
                });
    }

    private static void load(MinecraftServer server) {
        REPUTATION.clear();
        class_3218 overworld = server.method_30002();
        overworld.method_17983().method_17924(
                (class_2487 nbt) -> {
                    for (String key : nbt.method_10541()) {
                        try {
                            REPUTATION.put(UUID.fromString(key), nbt.method_10550(key));
                        } catch (IllegalArgumentException ignored) {}
                    }
                    return new class_18() {
                        @Override public class_2487 method_75(class_2487 n) { return n; }
                    };
                },
                () -> new class_18() {
                    @Override public class_2487 method_75(class_2487 n) { return n; }
                },
                "fractured_null_rep");
    }
}
