/*
 * Every 40 server ticks, each player whose world's time of day is between 13000 and 23000 is
 * checked against a per-player cooldown in handler ticks. Once it has passed, the first sign block
 * entity found in a box around the player gets a random four-line message, and a new cooldown is
 * set. If no sign is found the cooldown stays expired, so the search is tried again at the next
 * scan.
 */
package com.evvolio.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1767;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_3222;
import net.minecraft.class_8242;
import net.minecraft.server.MinecraftServer;

public class SignCorruptionHandler {

    private static final Random RANDOM = new Random();
    private static long tick = 0;
    /**
     * Handler tick at which each player's next rewrite becomes allowed.
     */
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    /**
     * Each entry wraps one four-string array and only index 0 is read; empty strings fill the
     * unused lines.
     */
    private static final String[][][] MESSAGES = {
            {{"he is", "watching", "you",      ""}},
            {{"turn",  "around",  "",           ""}},
            {{"it's too","late",  "",           ""}},
            {{"you're","not alone","",          ""}},
            {{"behind","you",     "",           ""}},
            {{"i see", "everything","",         ""}},
            {{"get out","NOW",    "",           ""}},
            {{"leave this","world","",          ""}},
            {{"why won't","you leave","",       ""}},
            {{"he's inside","your home","",     ""}},
    };

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(SignCorruptionHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        tick++;
        if (tick % 40 != 0) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            long tod = player.method_37908().method_8532() % 24000;
            // Time of day from 0 to 23999; only 13000 through 23000 inclusive goes on.
            if (tod < 13000 || tod > 23000) continue;

            UUID uuid = player.method_5667();
            // On a player's first eligible scan the cooldown starts 24000 to 41999 ticks ahead: at
            // tick 400 with a roll of 5000 it is 29400, so nothing happens that first time.
            COOLDOWNS.putIfAbsent(uuid, tick + 24000 + RANDOM.nextInt(18000));
            if (tick < COOLDOWNS.get(uuid)) continue;

            class_2338 sign = findNearbySign(player);
            if (sign == null) continue;

            corruptSign(player.method_37908(), sign);
            // Reset only after a rewrite, with the same 24000 plus up to 17999 tick spread.
            COOLDOWNS.put(uuid, tick + 24000 + RANDOM.nextInt(18000));
        }
    }

    private static class_2338 findNearbySign(class_3222 player) {
        class_2338 origin = player.method_24515();
        // Scans 31 × 7 × 31 = 6727 positions with x outermost, then y, then z, returning the first
        // hit, so this order decides which of several signs is chosen.
        for (int dx = -15; dx <= 15; dx++)
            for (int dy = -3; dy <= 3; dy++)
                for (int dz = -15; dz <= 15; dz++) {
                    class_2338 pos = origin.method_10069(dx, dy, dz);
                    if (player.method_37908().method_8321(pos) instanceof class_2625)
                        return pos;
                }
        return null;
    }

    private static void corruptSign(class_1937 world, class_2338 pos) {
        // The type is checked again and bound, so a position without a class_2625 entity is
        // skipped.
        if (!(world.method_8321(pos) instanceof class_2625 sign)) return;
        String[] msg = MESSAGES[RANDOM.nextInt(MESSAGES.length)][0];
        // The first two lines use class_124.field_1079, the third field_1061 and the fourth has no
        // formatting.
        class_2561[] lines = {
                class_2561.method_43470(msg[0]).method_27692(class_124.field_1079),
                class_2561.method_43470(msg[1]).method_27692(class_124.field_1079),
                class_2561.method_43470(msg[2]).method_27692(class_124.field_1061),
                class_2561.method_43470(msg[3])
        };
        // The same lines array is passed for both line sets of class_8242, with
        // class_1767.field_7964 and false.
        sign.method_49840(new class_8242(lines, lines, class_1767.field_7964, false), true);
    }

}
