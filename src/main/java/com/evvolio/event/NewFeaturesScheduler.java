package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Dispatches packets to each player for the scripted client features.
 * All cooldowns are server-side and get a random extra delay per fire.
 *
 * Intervals (ticks @ 20 tps):
 *   Window minimize        : 60 000–96 000
 *   Fake window title      : 14 400–24 000
 *   Window shift           : 9 600–20 400
 *   Volume glitch          : 24 000–42 000
 *   Fake hardware check    : 36 000–60 000
 *   Write error log        : 24 000–48 000
 *   Game-close / reopen    : 216 000–360 000
 */
public class NewFeaturesScheduler {

    private static final Random RANDOM = new Random();

    private static long tick = 0;

    // Per-player next-fire ticks for each feature
    private static final Map<UUID, Long> MINIMIZE_CD  = new HashMap<>();
    private static final Map<UUID, Long> TITLE_CD     = new HashMap<>();
    private static final Map<UUID, Long> SHIFT_CD     = new HashMap<>();
    private static final Map<UUID, Long> VOLUME_CD    = new HashMap<>();
    private static final Map<UUID, Long> HARDWARE_CD  = new HashMap<>();
    private static final Map<UUID, Long> ERRORLOG_CD  = new HashMap<>();
    private static final Map<UUID, Long> CLOSE_CD     = new HashMap<>();

    private static final String[] WINDOW_TITLES = {
        "Fractured is watching",
        "don't look away",
        "Minecraft [observer connected]",
        "I see you",
        "something is wrong",
        "Fractured is still here",
        "this is not a game",
    };

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(NewFeaturesScheduler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        tick++;

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            // ── Window minimize ───────────────────────────────────────────────
            MINIMIZE_CD.putIfAbsent(uuid, tick + 60_000L + RANDOM.nextInt(36_000));
            if (tick >= MINIMIZE_CD.get(uuid)) {
                MINIMIZE_CD.put(uuid, tick + 60_000L + RANDOM.nextInt(36_000));
                ServerPlayNetworking.send(player, FracturedPackets.WINDOW_MINIMIZE, PacketByteBufs.empty());
            }

            // ── Fake window title ─────────────────────────────────────────────
            TITLE_CD.putIfAbsent(uuid, tick + 14_400L + RANDOM.nextInt(9_600));
            if (tick >= TITLE_CD.get(uuid)) {
                TITLE_CD.put(uuid, tick + 14_400L + RANDOM.nextInt(9_600));
                String title = WINDOW_TITLES[RANDOM.nextInt(WINDOW_TITLES.length)];
                class_2540 buf = PacketByteBufs.create();
                buf.method_10814(title);
                ServerPlayNetworking.send(player, FracturedPackets.WINDOW_TITLE, buf);
            }

            // ── Window shift ──────────────────────────────────────────────────
            SHIFT_CD.putIfAbsent(uuid, tick + 9_600L + RANDOM.nextInt(10_800));
            if (tick >= SHIFT_CD.get(uuid)) {
                SHIFT_CD.put(uuid, tick + 9_600L + RANDOM.nextInt(10_800));
                ServerPlayNetworking.send(player, FracturedPackets.WINDOW_SHIFT, PacketByteBufs.empty());
            }

            // ── Volume glitch ─────────────────────────────────────────────────
            VOLUME_CD.putIfAbsent(uuid, tick + 24_000L + RANDOM.nextInt(18_000));
            if (tick >= VOLUME_CD.get(uuid)) {
                VOLUME_CD.put(uuid, tick + 24_000L + RANDOM.nextInt(18_000));
                ServerPlayNetworking.send(player, FracturedPackets.VOLUME_GLITCH, PacketByteBufs.empty());
            }

            // ── Fake hardware check ───────────────────────────────────────────
            // Skipped while streamer mode is on for this player.
            HARDWARE_CD.putIfAbsent(uuid, tick + 36_000L + RANDOM.nextInt(24_000));
            if (tick >= HARDWARE_CD.get(uuid) && !StreamerMode.isEnabled(uuid)) {
                HARDWARE_CD.put(uuid, tick + 36_000L + RANDOM.nextInt(24_000));
                ServerPlayNetworking.send(player, FracturedPackets.HARDWARE_CHECK, PacketByteBufs.empty());
            }

            // ── Write fake error log ──────────────────────────────────────────
            ERRORLOG_CD.putIfAbsent(uuid, tick + 24_000L + RANDOM.nextInt(24_000));
            if (tick >= ERRORLOG_CD.get(uuid)) {
                ERRORLOG_CD.put(uuid, tick + 24_000L + RANDOM.nextInt(24_000));
                ServerPlayNetworking.send(player, FracturedPackets.WRITE_ERROR_LOG, PacketByteBufs.empty());
            }

            // ── Close + reopen game (scripted event) ──────────────────────────
            CLOSE_CD.putIfAbsent(uuid, tick + 216_000L + RANDOM.nextInt(144_000));
            if (tick >= CLOSE_CD.get(uuid)) {
                CLOSE_CD.put(uuid, tick + 216_000L + RANDOM.nextInt(144_000));
                ServerPlayNetworking.send(player, FracturedPackets.GAME_CLOSE_REOPEN, PacketByteBufs.empty());
            }
        }
    }
}
