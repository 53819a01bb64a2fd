/*
 * Keeps a per-player fracture score between a rising floor and 100 on the server, nudges it every
 * tick from conditions around each player, and sends it to that player's client. register wires
 * the start, stop, join and tick hooks, and stores the server handle that getPhase reads. All
 * state lives in static maps keyed by player UUID. Score and session count persist as one small
 * binary file per player, loaded when the server starts and written when it stops.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1429;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class FractureSystem {

    /**
     * Score thresholds for phases 1 to 5; getPhase tests them from the highest down, so a score of
     * 60 lands in phase 3 (at least 50, below 75).
     */
    public static final int PHASE_0 = 0;
    public static final int PHASE_1 = 10;
    public static final int PHASE_2 = 25;
    public static final int PHASE_3 = 50;
    public static final int PHASE_4 = 75;
    public static final int PHASE_5 = 90;

    /**
     * Current score per player, capped at 100 by onTick and spike; a player with no entry reads as
     * 0.
     */
    private static final Map<UUID, Float>   FRACTURE    = new HashMap<>();
    /**
     * Join count per player. onTick turns it into a floor of 1.5 per session capped at 60, and
     * never leaves the score below that floor.
     */
    private static final Map<UUID, Integer> SESSIONS    = new HashMap<>();
    /**
     * Yaw from the previous tick, used to measure how far the view turned since then.
     */
    private static final Map<UUID, Float>   PREV_YAW    = new HashMap<>();
    /**
     * Consecutive ticks without movement; any movement resets it to 0.
     */
    private static final Map<UUID, Integer> STILL_TICK  = new HashMap<>();
    /**
     * Sharp turns counted in the current window; the window start is kept in TURN_TIMER as
     * wall-clock milliseconds.
     */
    private static final Map<UUID, Integer> TURN_COUNT  = new HashMap<>();
    private static final Map<UUID, Long>    TURN_TIMER  = new HashMap<>();
    /**
     * Set when the server starts; while it is null, getPhase skips the first-day check.
     */
    private static MinecraftServer server;

    /**
     * The start hook stores the server and loads saved scores, the stopping hook writes every
     * score back, each join adds a random bump, and the tick hook drives the score.
     */
    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            server = s;
            loadAll(s);
        });
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> saveAll(s));
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
            onPlayerJoin(handler.field_14140));
        ServerTickEvents.END_SERVER_TICK.register(FractureSystem::onTick);
        FracturedMod.LOGGER.info("[Fractured] FractureSystem registered.");
    }

    /**
     * For each online player, sums a small delta from several conditions, clamps the score between
     * the session floor and 100, and sometimes sends it. The fixed 0.001 base means 1,000 ticks
     * with every other term cancelling out add 1.0.
     */
    private static void onTick(MinecraftServer srv) {
        for (class_3222 player : srv.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            float f = FRACTURE.getOrDefault(uuid, 0f);
            // A default of 1 matches saveAll's fallback, giving a floor of 1.5 for a player with
            // no recorded session.
            int sessions = SESSIONS.getOrDefault(uuid, 1);
            // Example: 10 sessions give a floor of 15; 40 or more sessions hit the cap of 60.
            float floor = Math.min(sessions * 1.5f, 60f);

            // Players in a world that is not a class_3218 are skipped entirely, so their score,
            // stillness and turn state stay frozen.
            if (!(player.method_37908() instanceof class_3218 world)) continue;

            float delta = 0f;
            delta += 0.001f;

            class_2338 eyePos = new class_2338(
                (int)Math.floor(player.method_23317()),
                (int)Math.floor(player.method_23318() + player.method_18381(player.method_18376())),
                (int)Math.floor(player.method_23321()));
            int light = world.method_22339(eyePos);
            // Lower light values add more: 3 or less adds 0.003, 4 to 7 adds 0.001, and anything
            // higher adds nothing here.
            if (light <= 3) delta += 0.003f;
            else if (light <= 7) delta += 0.001f;

            if (!world.method_8311(player.method_24515())) delta += 0.002f;
            // At light 12 only this reduction can apply; at 13 or more it stacks with the next one
            // for a total of -0.002.
            if (world.method_8530() && world.method_8311(player.method_24515()) && light >= 12) delta -= 0.001f;
            if (light >= 13) delta -= 0.001f;

            // The box is grown by 20 in each direction. Any class_1646 or class_1429 inside it
            // subtracts 0.002, otherwise 0.002 is added, so this term swings the delta by 0.004
            // between the two cases.
            var box = player.method_5829().method_1014(20.0);
            boolean hasFriendly = !world.method_8390(class_1646.class, box, e -> true).isEmpty()
                || !world.method_8390(class_1429.class, box, e -> true).isEmpty();
            if (!hasFriendly) delta += 0.002f;
            else delta -= 0.002f;

            boolean moving = player.method_18798().method_1027() > 0.001;
            if (!moving) {
                int still = STILL_TICK.getOrDefault(uuid, 0) + 1;
                STILL_TICK.put(uuid, still);
                // Stillness adds 0.001 per tick only after more than 100 still ticks. The counter
                // keeps growing until movement resets it.
                if (still > 100) delta += 0.001f;
            } else {
                STILL_TICK.put(uuid, 0);
            }

            // Snap look detection: 4 sharp turns within 3 seconds
            float yaw = player.method_36454();
            float prevYaw = PREV_YAW.getOrDefault(uuid, yaw);
            float yawDelta = Math.abs(yaw - prevYaw);
            // Wraps the difference across the 180 boundary: turning from 170 to -170 gives 340,
            // corrected to 20.
            if (yawDelta > 180f) yawDelta = 360f - yawDelta;
            PREV_YAW.put(uuid, yaw);

            // A turn of more than 30 degrees in one tick counts as sharp. The first sharp turn
            // after the 3-second window expires opens a new window with a count of 1. Later turns
            // inside the window increment the count; the fourth adds 0.005 and resets the count to
            // 0 while the window start stays unchanged.
            if (yawDelta > 30f) {
                long now = System.currentTimeMillis();
                long timer = TURN_TIMER.getOrDefault(uuid, 0L);
                int turns = TURN_COUNT.getOrDefault(uuid, 0);
                if (now - timer < 3000) {
                    turns++;
                    if (turns >= 4) {
                        delta += 0.005f;
                        turns = 0;
                    }
                } else {
                    turns = 1;
                    TURN_TIMER.put(uuid, now);
                }
                TURN_COUNT.put(uuid, turns);
            }

            // The floor is applied after the 100 cap. Example: f of 20, delta of -0.003 and a
            // floor of 30 give 30.
            f = Math.max(floor, Math.min(100f, f + delta));
            FRACTURE.put(uuid, f);

            // Sync every 80 ticks
            if ((srv.method_3780() + uuid.hashCode()) % 80 == 0) {
                class_2540 buf = PacketByteBufs.create();
                buf.writeFloat(f);
                ServerPlayNetworking.send(player, FracturedPackets.FRACTURE_SYNC, buf);
            }
        }
    }

    public static float get(UUID uuid) {
        return FRACTURE.getOrDefault(uuid, 0f);
    }

    // Phase 0 during the first day, normal phases after
    public static int getPhase(UUID uuid) {
        if (server != null) {
            long dayTime = server.method_30002().method_8510();
            if (dayTime < 24000L) return PHASE_0;
        }
        float f = get(uuid);
        if (f >= PHASE_5) return 5;
        if (f >= PHASE_4) return 4;
        if (f >= PHASE_3) return 3;
        if (f >= PHASE_2) return 2;
        if (f >= PHASE_1) return 1;
        return 0;
    }

    public static void spike(UUID uuid, float amount) {
        float current = FRACTURE.getOrDefault(uuid, 0f);
        FRACTURE.put(uuid, Math.min(100f, current + amount));
    }

    public static void onPlayerJoin(class_3222 player) {
        UUID uuid = player.method_5667();
        // The join is counted before the bump, so a player's first join records session 1.
        int sessions = SESSIONS.getOrDefault(uuid, 0) + 1;
        SESSIONS.put(uuid, sessions);
        // Math.random lies in [0,1), so the bump falls in [2, 5).
        float bonus = 2f + (float)(Math.random() * 3f);
        spike(uuid, bonus);
        FracturedMod.LOGGER.info("[Fractured] {} joined — session {} — fracture +{}  total={}",
            player.method_5477().getString(), sessions,
            String.format("%.1f", bonus),
            String.format("%.1f", get(uuid)));
    }

    /**
     * Creates the fractured_data folder if needed. The file name is the UUID plus .fracture, which
     * loadAll strips back off to recover the UUID.
     */
    private static File getFile(MinecraftServer srv, UUID uuid) {
        File dir = new File(srv.method_3831(), "fractured_data");
        dir.mkdirs();
        return new File(dir, uuid + ".fracture");
    }

    private static void loadAll(MinecraftServer srv) {
        File dir = new File(srv.method_3831(), "fractured_data");
        if (!dir.exists()) return;
        File[] files = dir.listFiles((d, n) -> n.endsWith(".fracture"));
        if (files == null) return;
        for (File f : files) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
                // A name that is not a valid UUID, or a file that is too short, throws, and that
                // file is skipped.
                UUID uuid = UUID.fromString(f.getName().replace(".fracture", ""));
                // The read order must match saveAll: a float score first, then an int session
                // count.
                float fracture = in.readFloat();
                int sessions   = in.readInt();
                FRACTURE.put(uuid, fracture);
                SESSIONS.put(uuid, sessions);
            } catch (Exception ignored) {}
        }
    }

    private static void saveAll(MinecraftServer srv) {
        for (var e : FRACTURE.entrySet()) {
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(getFile(srv, e.getKey())))) {
                out.writeFloat(e.getValue());
                // A player with no session entry is saved with 1.
                out.writeInt(SESSIONS.getOrDefault(e.getKey(), 1));
            } catch (Exception ignored) {}
        }
    }
}
