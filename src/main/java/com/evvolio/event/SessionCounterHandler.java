/*
 * Counts each player's sessions, keeps the counts in a text file in the world's save directory and
 * queues delayed effects for each session. On server start the counts are reloaded from lines of
 * the form uuid=count. A join removes the player from the greeted set. Every 100 ticks the tick
 * handler counts each online player not yet greeted, saves the file, then schedules work on a
 * background timer: a SESSION_INFO packet after 10 s, a chat line at milestone counts after 30 s,
 * and for counts 50 and 100 two more packets at 60 s and 63 s. Each timer task hands its work to
 * the server thread through server.execute.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public class SessionCounterHandler {

    private static final Random RANDOM = new Random();
    /**
     * Null until SERVER_STARTED runs, and while null both loadAll and saveAll return without
     * touching disk.
     */
    private static File dataFile = null;
    /**
     * Session count per player UUID; the whole map is rewritten to disk each time one count rises.
     */
    private static final Map<UUID, Integer> SESSION_COUNTS = new HashMap<>();
    /**
     * Players already counted in their current session; the JOIN handler removes a UUID so the
     * next scan counts that player once more.
     */
    private static final Set<UUID> GREETED = new HashSet<>();
    /**
     * Static counter of server ticks since registration; it is not reset when another world is
     * started.
     */
    private static long tick = 0;
    /**
     * One daemon thread runs every delayed task, so it does not keep the JVM alive; tasks touch
     * the game only through server.execute.
     */
    private static final Timer TIMER = new Timer("fractured-sessions", true);

    /**
     * Keyed by session count, each value holding the variants to pick from; a count without a key
     * gets no chat line.
     */
    private static final Map<Integer, String[]> MILESTONES = new LinkedHashMap<>();
    static {
        MILESTONES.put(3,   new String[]{"You came back."});
        MILESTONES.put(5,   new String[]{"Five times now. You keep returning.",
                "Session five. I’ve been counting.",
                "You’ve been here five times. I remember all of them."});
        MILESTONES.put(7,   new String[]{"Still here."});
        MILESTONES.put(10,  new String[]{"Ten sessions. I know your patterns now. I know where you hide your diamonds.",
                "Ten times. Do you even notice how often you come back?",
                "Session ten. I’ve learned a lot about you."});
        MILESTONES.put(15,  new String[]{"I wonder if you think about this place when you’re away."});
        MILESTONES.put(20,  new String[]{"Twenty times. You can’t stay away. You like being watched, don’t you?",
                "Session twenty. I’ve been here for all of them.",
                "Twenty sessions. I know this will not be the last."});
        MILESTONES.put(30,  new String[]{"You always come back. Every time."});
        MILESTONES.put(50,  new String[]{"Fifty sessions. I have been counting longer than you realize.",
                "Fifty times you’ve come back. This world is part of you now.",
                "Session fifty. I don’t think you’ll ever really leave."});
        MILESTONES.put(100, new String[]{"One hundred. I don’t need to say anything anymore.",
                "One hundred sessions. You already know."});
    }

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // The file goes in the directory the server returns for this save path key, and
            // reloading here gives each world its own tally.
            File root = server.method_27050(class_5218.field_24188).toFile();
            dataFile = new File(root, "fractured_sessions.dat");
            loadAll();
        });

        // Each join is a session of its own, also in a world opened again in the same game
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
            GREETED.remove(handler.field_14140.method_5667()));

        ServerTickEvents.END_SERVER_TICK.register(SessionCounterHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] SessionCounterHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        tick++;
        // Players are scanned only every 100th tick (5 s at 20 ticks per second), so a join is
        // counted up to 100 ticks late.
        if (tick % 100 != 0) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            if (GREETED.contains(uuid)) continue;

            // Marked before anything else so later scans in the same session skip this player.
            GREETED.add(uuid);

            // A player with no entry becomes 0 + 1 = 1; a stored 4 becomes 5, which is a
            // MILESTONES key.
            int count = SESSION_COUNTS.getOrDefault(uuid, 0) + 1;
            SESSION_COUNTS.put(uuid, count);
            // Any write failure is swallowed, so the in-memory count can run ahead of the file.
            saveAll();

            // Send SESSION_INFO packet after 10 seconds
            TIMER.schedule(new TimerTask() {
                @Override public void run() {
                    // The timer thread only posts the work; the send runs on the server thread and
                    // is skipped if player.method_5805() is false or StreamerMode.isEnabled is
                    // true for this UUID. The count sent is the value captured at scheduling time.
                    server.execute(() -> {
                        if (!player.method_5805()) return;
                        if (StreamerMode.isEnabled(player.method_5667())) return;
                        class_2540 buf = PacketByteBufs.create();
                        buf.writeInt(count);
                        ServerPlayNetworking.send(player, FracturedPackets.SESSION_INFO, buf);
                    });
                }
            }, 10_000);

            // Session 50/100 milestone sequence
            if (count == 50 || count == 100) {
                // The second packet is scheduled only after the first was sent, so
                // FAKE_BSOD_TRIGGER follows ABDUCTION by 3 s and never comes alone. Counts 50 and
                // 100 are also MILESTONES keys, so their chat line at 30 s comes first.
                TIMER.schedule(new TimerTask() {
                    @Override public void run() {
                        server.execute(() -> {
                            if (player.method_5805()) {
                                ServerPlayNetworking.send(player, FracturedPackets.ABDUCTION, PacketByteBufs.empty());
                                TIMER.schedule(new TimerTask() {
                                    @Override public void run() {
                                        server.execute(() -> {
                                            if (player.method_5805()) {
                                                ServerPlayNetworking.send(player, FracturedPackets.FAKE_BSOD_TRIGGER, PacketByteBufs.empty());
                                            }
                                        });
                                    }
                                }, 3_000);
                            }
                        });
                    }
                }, 60_000);
            }

            // Regular milestones — 30 seconds in
            if (MILESTONES.containsKey(count)) {
                String[] msgs = MILESTONES.get(count);
                // With a one-entry array such as count 3, nextInt(1) is always 0, so that single
                // line is used.
                final String msg = msgs[RANDOM.nextInt(msgs.length)];
                TIMER.schedule(new TimerTask() {
                    @Override public void run() {
                        server.execute(() -> {
                            if (player.method_5805()) {
                                player.method_7353(
                                        class_2561.method_43470(msg)
                                                .method_27695(class_124.field_1063, class_124.field_1056),
                                        false);
                            }
                        });
                    }
                }, 30_000);
            }
        }
    }

    private static void loadAll() {
        // Cleared first so counts from a previously opened world do not carry over; a missing file
        // leaves the map empty.
        SESSION_COUNTS.clear();
        if (dataFile == null || !dataFile.exists()) return;
        try (BufferedReader br = new BufferedReader(new FileReader(dataFile))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Splitting on the first '=' only; a line without '=' gives one part and is
                // skipped, and a bad UUID or number fails only that line.
                String[] parts = line.split("=", 2);
                if (parts.length == 2) {
                    try { SESSION_COUNTS.put(UUID.fromString(parts[0]), Integer.parseInt(parts[1])); }
                    catch (Exception ignored) {}
                }
            }
        } catch (Exception ignored) {}
    }

    private static void saveAll() {
        if (dataFile == null) return;
        // FileWriter truncates the file, so each save replaces it with one line per map entry in
        // HashMap order.
        try (PrintWriter pw = new PrintWriter(new FileWriter(dataFile))) {
            for (Map.Entry<UUID, Integer> e : SESSION_COUNTS.entrySet())
                pw.println(e.getKey() + "=" + e.getValue());
        } catch (Exception ignored) {}
    }

}
