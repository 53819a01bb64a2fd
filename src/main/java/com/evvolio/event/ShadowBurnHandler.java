/*
 * On the server, one in four block uses made while holding one of four torch items queues a check
 * 50 ms later. On the server thread, if a torch block now stands beside the clicked face, it
 * spawns the held item as a drop there, replaces the block with class_2246.field_10543 and records
 * a deadline 3600 world ticks ahead. A per-world tick handler removes due entries and sets the
 * spot to class_2246.field_10124 only if field_10543 is still there. The callback returns
 * class_1269.field_5811 on every path.
 */
package com.evvolio.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class ShadowBurnHandler {

    private static final Random RANDOM = new Random();
    // Per world, as each dimension restores its own blocks
    private static final Map<class_3218, Map<class_2338, Long>> PENDING_RESTORE = new HashMap<>();
    /**
     * Daemon thread for the 50 ms delays; each task passes its world work to the server via
     * execute.
     */
    private static final Timer TIMER = new Timer("fractured-shadow-burn", true);

    public static void register() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Uses on a world with field_9236 set are left alone, so the swap only happens on the
            // server side.
            if (world.field_9236) return class_1269.field_5811;

            class_1799 held = player.method_5998(hand);
            class_2248 block = class_2248.method_9503(held.method_7909());

            boolean isTorch = block == class_2246.field_10336
                    || block == class_2246.field_22092
                    || block == class_2246.field_10523
                    || block == class_2246.field_10099;

            if (!isTorch) return class_1269.field_5811;
            // nextInt(4) yields 0 to 3 and only 0 goes on, a 25% chance per use.
            if (RANDOM.nextInt(4) != 0) return class_1269.field_5811;

            // The position next to the clicked block on the hit face, where a placed block lands.
            final class_2338 targetPos = hitResult.method_17777().method_10093(hitResult.method_17780());
            final class_3218 sw = (class_3218) world;
            final class_1792 torch = held.method_7909(); // the stack may be used up once the torch is placed

            // Schedule the block swap after 50ms
            TIMER.schedule(new TimerTask() {
                @Override public void run() {
                    // Runs on the server thread. The block is read again, so if no torch ended up
                    // at the spot nothing is dropped or replaced.
                    sw.method_8503().execute(() -> {
                        class_2248 placed = sw.method_8320(targetPos).method_26204();
                        boolean placedTorch = placed == class_2246.field_10336
                                || placed == class_2246.field_22092
                                || placed == class_2246.field_10099
                                || placed == class_2246.field_10523;
                        if (!placedTorch) return;

                        // A fresh stack made from the saved item, used for the dropped entity.
                        class_1799 drop = new class_1799(torch);
                        class_1542 ie = new class_1542(sw,
                                targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5,
                                targetPos.method_10260() + 0.5, drop);
                        // A small upward velocity on the dropped item.
                        ie.method_18800(0, 0.1, 0);
                        sw.method_8649(ie);

                        sw.method_8501(targetPos, class_2246.field_10543.method_9564());
                        // The inner map is made on first use per world. At world time 10000 the
                        // restore is due at 13600, 3 minutes later at 20 ticks per second.
                        PENDING_RESTORE.computeIfAbsent(sw, k -> new HashMap<>()).put(targetPos.method_10062(), sw.method_8510() + 3600L);
                    });
                }
            }, 50);

            return class_1269.field_5811;
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3218 w : server.method_3738()) {
                long now = w.method_8510();
                // Worlds with no entries get a throwaway empty map, so the removeIf does nothing
                // for them.
                PENDING_RESTORE.getOrDefault(w, new HashMap<>()).entrySet().removeIf(e -> {
                    if (now < e.getValue()) return false;
                    // Due entries are always dropped, but the block is changed only if it is still
                    // field_10543, so a block placed there since then stays.
                    if (w.method_8320(e.getKey()).method_26204() == class_2246.field_10543) {
                        w.method_8501(e.getKey(), class_2246.field_10124.method_9564());
                    }
                    return true;
                });
            }
        });
    }
}
