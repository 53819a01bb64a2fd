/*
 * Each server tick first fires due triggers, then watches for players whose method_6113() turns
 * from false to true since the last tick. On that change, if the player's cooldown has passed, a
 * 35% roll sets a 12000-tick cooldown and queues a trigger 20 to 39 ticks ahead. A fired trigger
 * acts only if the player is still online and method_6113() is still true: it calls method_7358,
 * adds three status effects and sends one random message. Triggers wait in two parallel lists that
 * must grow and shrink together.
 */
package com.evvolio.event;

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
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class SleepParalysisHandler {

    private static final Random RANDOM = new Random();
    /**
     * UUIDs whose method_6113() was true on the previous tick, used to spot the false-to-true
     * change.
     */
    private static final Set<UUID> SLEEPING_LAST_TICK = new HashSet<>();
    private static long tick = 0;
    /**
     * Earliest handler tick at which a player's next roll may happen; a new player starts at 0, so
     * the first attempt can roll.
     */
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();
    // Delayed triggers: parallel lists of target tick and player uuid
    private static final List<long[]> PENDING_TICKS = new ArrayList<>();
    /**
     * Entry i belongs with entry i of PENDING_TICKS, so both lists must always be added to and
     * removed from together.
     */
    private static final List<UUID> PENDING_UUIDS = new ArrayList<>();

    private static final String[] MESSAGES = {
            "\u00a74\u00a7lYou cannot move. Something is holding you down.",
            "\u00a74\u00a7lYou feel a weight on your chest.",
            "\u00a74\u00a7lYou cannot wake up.",
            "\u00a74\u00a7lSomething is sitting on you.",
            "\u00a74\u00a7lYou are not alone in that bed.",
    };

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(SleepParalysisHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        tick++;

        // Fire due pending triggers
        Iterator<long[]> li = PENDING_TICKS.iterator();
        Iterator<UUID> ui = PENDING_UUIDS.iterator();
        // Both iterators advance and remove in step, which keeps the pairs lined up;
        // applyParalysis never adds to these lists, so removing while iterating is fine.
        while (li.hasNext()) {
            long t = li.next()[0];
            UUID uuid = ui.next();
            if (tick >= t) { li.remove(); ui.remove(); applyParalysis(server, uuid); }
        }

        // Check player sleep state — 35% chance on sleep attempt
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            boolean sleepingNow = player.method_6113();
            boolean wasSleeping = SLEEPING_LAST_TICK.contains(uuid);
            // Only the change into sleeping rolls, so lying in bed for many ticks gives one
            // chance.
            if (sleepingNow && !wasSleeping) {
                COOLDOWNS.putIfAbsent(uuid, 0L);
                // A failed roll leaves the cooldown as it was, so the next attempt to sleep can
                // roll again.
                if (tick >= COOLDOWNS.get(uuid) && RANDOM.nextFloat() < 0.35f) {
                    COOLDOWNS.put(uuid, tick + 12000L);
                    // nextInt(20) gives 0 to 19, so the delay is 20 to 39 ticks; at tick 1000 with
                    // a roll of 7 the trigger fires at tick 1027.
                    long delay = 20 + RANDOM.nextInt(20); // 1-2 seconds
                    PENDING_TICKS.add(new long[]{tick + delay});
                    PENDING_UUIDS.add(uuid);
                }
            }
            // Updated after the check so the next tick compares against this tick's state.
            if (sleepingNow) SLEEPING_LAST_TICK.add(uuid);
            else SLEEPING_LAST_TICK.remove(uuid);
        }
    }

    private static void applyParalysis(MinecraftServer server, UUID uuid) {
        class_3222 player = server.method_3760().method_14602(uuid);
        // A player who left or whose method_6113() is now false gets nothing, but keeps the
        // cooldown already set.
        if (player == null || !player.method_6113()) return;
        player.method_7358(true, true);
        // The effects last 100, 100 and 60 ticks, and the first has amplifier 4.
        player.method_6092(new class_1293(class_1294.field_5909, 100, 4, false, false));
        player.method_6092(new class_1293(class_1294.field_5916, 100, 0, false, false));
        player.method_6092(new class_1293(class_1294.field_5919, 60, 0, false, false));
        String msg = MESSAGES[RANDOM.nextInt(MESSAGES.length)];
        player.method_7353(class_2561.method_43470(msg).method_27692(class_124.field_1079), false);
    }

}
