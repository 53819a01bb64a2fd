package com.evvolio.event;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Corruption event — new moon nights.
 *
 * A night counts as a new moon night when the overworld day number % 8 == 4.
 * Players get "the moon is gone" once per such night and one midnight message.
 */
public class MoonEraseHandler {

    private static final Random RANDOM = new Random();

    // Track which players have been notified this night (reset at nightfall)
    private static final Set<UUID> NOTIFIED = new HashSet<>();
    private static final Set<UUID> MIDNIGHT_NOTIFIED = new HashSet<>();
    private static boolean wasNight = false;

    private static final String[] MIDNIGHT_MESSAGES = {
        "it prefers the darkness",
        "it always comes on nights like this",
        "they all come out without the moon",
        "nothing can see you now. neither can you.",
        "the stars stopped moving",
    };

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(MoonEraseHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        long tod = overworld.method_8532() % 24000;
        boolean isNight = tod >= 13000 && tod <= 23000;

        // Reset notification sets at nightfall
        if (isNight && !wasNight) {
            NOTIFIED.clear();
            MIDNIGHT_NOTIFIED.clear();
        }
        wasNight = isNight;

        if (!isNight || !isNewMoon(overworld)) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            // Send "the moon is gone" subtitle once per night
            if (!NOTIFIED.contains(uuid) && tod >= 13200) {
                NOTIFIED.add(uuid);
                player.method_7353(
                    class_2561.method_43470("the moon is gone").method_27692(class_124.field_1063),
                    true
                );
            }

            // One midnight message per player
            if (!MIDNIGHT_NOTIFIED.contains(uuid) && tod >= 17800 && tod <= 18200) {
                MIDNIGHT_NOTIFIED.add(uuid);
                String msg = MIDNIGHT_MESSAGES[RANDOM.nextInt(MIDNIGHT_MESSAGES.length)];
                player.method_7353(
                    class_2561.method_43470(msg).method_27692(class_124.field_1063),
                    true
                );
            }
        }
    }

    /** Returns true if the current in-game day is a new moon day. */
    public static boolean isNewMoon(class_3218 world) {
        // One day in every 8 is a new moon
        long dayNumber = world.method_8532() / 24000L;
        return dayNumber % 8 == 4;
    }

    /** Returns true if it is currently night in the overworld and today is a new moon. */
    public static boolean isNewMoonNight(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        long tod = overworld.method_8532() % 24000L;
        boolean isNight = tod >= 13000 && tod <= 23000;
        return isNight && isNewMoon(overworld);
    }
}
