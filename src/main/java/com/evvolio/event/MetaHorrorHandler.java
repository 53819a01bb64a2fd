/*
 * Drives timed out-of-game scares for each online player by sending empty packets to the client: a
 * fake crash every 45 to 90 minutes, a screenshot every 25 to 50 minutes, and, once per player per
 * server run, a file write 15 to 30 minutes in, followed three seconds later by a chat hint. All
 * timers are absolute values of one tick counter, kept in per-player maps that are never cleared,
 * so reconnecting does not reset them. StreamerMode, checked per player, suppresses the screenshot
 * and file steps. Delayed chat hints go through a small list-based scheduler that is drained at
 * the start of each tick.
 */
package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class MetaHorrorHandler {

    private static final Random RANDOM = new Random();
    private static long tick = 0;

    private static final Map<UUID, Long> CRASH_CD = new HashMap<>();
    private static final Map<UUID, Long> SHOT_CD  = new HashMap<>();
    private static final Map<UUID, Long> FILE_AT  = new HashMap<>();
    private static final Set<UUID>       FILE_DONE = new HashSet<>();

    // Schedule system — short actions run via ServerTickEvents
    private static final List<long[]>  PENDING_TICKS = new ArrayList<>();
    /**
     * PENDING_TICKS and PENDING_ACTS are parallel lists: entry i of each belongs to the same job,
     * and both schedule and the drain loop add or remove the two together to keep them aligned.
     */
    private static final List<Runnable> PENDING_ACTS  = new ArrayList<>();

    private static final String[] FILE_MESSAGES = {
            "A new file has been created on your computer.",
            "Something was just written to your drive.",
            "Check your .minecraft folder.",
            "I made you something. Look for it.",
            "There's a file now. You should read it."
    };

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(MetaHorrorHandler::onTick);
    }

    private static void schedule(long delayTicks, Runnable action) {
        PENDING_TICKS.add(new long[]{tick + delayTicks});
        PENDING_ACTS.add(action);
    }

    private static void onTick(MinecraftServer server) {
        tick++;

        // Process pending meta actions
        Iterator<long[]> tickIt = PENDING_TICKS.iterator();
        Iterator<Runnable> actIt = PENDING_ACTS.iterator();
        // Due jobs run while both iterators are open, so a job must not call schedule, or the
        // lists would change mid-iteration.
        while (tickIt.hasNext()) {
            long fireAt = tickIt.next()[0];
            Runnable act = actIt.next();
            if (tick >= fireAt) {
                tickIt.remove();
                actIt.remove();
                act.run();
            }
        }

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            // FAKE CRASH — once per 45-90 min
            CRASH_CD.putIfAbsent(uuid, tick + 20L * 60 * 45 + RANDOM.nextInt(20 * 60 * 45));
            // The 20L keeps the arithmetic in long; 54000 ticks plus 0 to 53999 gives 45 to just
            // under 90 minutes at 20 ticks per second.
            if (tick >= CRASH_CD.get(uuid)) {
                CRASH_CD.put(uuid, tick + 20L * 60 * 45 + RANDOM.nextInt(20 * 60 * 45));
                ServerPlayNetworking.send(player, FracturedPackets.FAKE_CRASH,
                        PacketByteBufs.empty());
            }

            // SCREENSHOT — once per 25-50 min
            SHOT_CD.putIfAbsent(uuid, tick + 20L * 60 * 25 + RANDOM.nextInt(20 * 60 * 25));
            if (tick >= SHOT_CD.get(uuid)) {
                SHOT_CD.put(uuid, tick + 20L * 60 * 25 + RANDOM.nextInt(20 * 60 * 25));
                // The deadline has already moved on, so with streamer mode on this screenshot is
                // skipped, not postponed.
                if (!StreamerMode.isEnabled(uuid)) {
                    ServerPlayNetworking.send(player, FracturedPackets.DO_SCREENSHOT,
                            PacketByteBufs.empty());
                }
            }

            // FILE CREATION — once per player, 15-30 min
            if (!FILE_DONE.contains(uuid) && !FILE_AT.containsKey(uuid)) {
                FILE_AT.put(uuid, tick + 20L * 60 * 15 + RANDOM.nextInt(20 * 60 * 15));
            }
            if (!FILE_DONE.contains(uuid) && FILE_AT.containsKey(uuid)
                    && tick >= FILE_AT.get(uuid)) {
                // Marking the player done before the streamer check means a player in streamer
                // mode at that moment misses this event for the rest of the server run.
                FILE_DONE.add(uuid);
                if (!StreamerMode.isEnabled(uuid)) {
                    ServerPlayNetworking.send(player, FracturedPackets.WRITE_FILE,
                            PacketByteBufs.empty());
                    // 60 ticks is three seconds; the hint is sent only if player.method_5805()
                    // still holds at that point.
                    schedule(60, () -> {
                        if (player.method_5805()) {
                            String msg = FILE_MESSAGES[RANDOM.nextInt(FILE_MESSAGES.length)];
                            player.method_7353(class_2561.method_43470(msg)
                                    .method_27695(class_124.field_1063, class_124.field_1056), false);
                        }
                    });
                }
            }
        }
    }
}
