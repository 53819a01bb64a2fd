package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side scheduler for the MP4 desktop-drop + chat message event.
 *
 * Behaviour:
 *   - Each player gets one mp4 drop per entry in DESKTOP_NAMES over their session.
 *   - First drop fires 15 minutes +/- up to 2 minutes after the player is first seen.
 *   - Subsequent drops fire 15 minutes +/- up to 2 minutes after the previous one.
 *   - After the last drop the scheduler stops for that player entirely.
 *   - On drop: sends a DROP_MP4 packet to the client (instructing the
 *     client mod to write the file to the Desktop).
 *   - On drop: broadcasts a fake chat message in the player's own name.
 *     e.g.  <PlayerName> ingrate has been found on your desktop.
 */
public class Mp4DropScheduler {

    // Filenames dropped in order
    public static final String[] DESKTOP_NAMES = {
        "\u209b\u2091.mp4",
        "\u0644\u0627_\u064a\u0646\u0628\u063a\u064a_\u0644\u0643_\u0623\u0646_\u062a\u0641\u0639\u0644_\u0630\u0644\u0643.mp4",
        "\u16cb\u16dd\u16e9\u16b9\u16d3\u16b1\u16c5\u16c1\u16d6\u16ad.mp4",
        "ingrate.mp4",
    };

    // Matching chat-message labels
    public static final String[] CHAT_LABELS = {
        "\u209b\u2091",
        "\u0644\u0627_\u064a\u0646\u0628\u063a\u064a_\u0644\u0643_\u0623\u0646_\u062a\u0641\u0639\u0644_\u0630\u0644\u0643",
        "\u16cb\u16dd\u16e9\u16b9\u16d3\u16b1\u16c5\u16c1\u16d6\u16ad",
        "ingrate",
    };

    private static final int DROP_COUNT = DESKTOP_NAMES.length;
    private static final Map<UUID, Integer> DROP_INDEX = new HashMap<>();  // how many done
    private static final Map<UUID, Long>    NEXT_TICK  = new HashMap<>();  // absolute tick of next drop

    // Base interval: 15 min = 15 * 60 * 20 = 18000 ticks
    // Jitter: ±2 min  = ±2400 ticks
    private static final long BASE_INTERVAL = 15L * 60 * 20;   // 18 000 ticks
    private static final long JITTER        =  2L * 60 * 20;   //  2 400 ticks

    private static final Random RNG = new Random();
    private static long tick = 0;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(Mp4DropScheduler::onTick);
        FracturedMod.LOGGER.info("[Fractured] Mp4DropScheduler registered.");
    }

    private static void onTick(MinecraftServer server) {
        tick++;

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            int done = DROP_INDEX.getOrDefault(uuid, 0);
            if (done >= DROP_COUNT) continue;  // exhausted all drops

            if (!NEXT_TICK.containsKey(uuid)) {
                // First scheduling: about 15 min after the player is first seen
                NEXT_TICK.put(uuid, tick + BASE_INTERVAL + (RNG.nextLong(JITTER * 2) - JITTER));
                continue;
            }

            if (tick < NEXT_TICK.get(uuid)) continue;

            // Fire this drop
            fireDrop(server, player, done);
            DROP_INDEX.put(uuid, done + 1);

            // Schedule next drop (if any remain)
            NEXT_TICK.put(uuid, tick + BASE_INTERVAL + (RNG.nextLong(JITTER * 2) - JITTER));
        }
    }

    private static void fireDrop(MinecraftServer server, class_3222 player, int idx) {
        // 1. Tell the client to write the desktop file
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(idx);
        ServerPlayNetworking.send(player, FracturedPackets.DROP_MP4, buf);

        // 2. After a short delay (40–99 ticks), send the chat message
        long delayTicks = 40 + RNG.nextInt(60);
        String label = CHAT_LABELS[idx];
        String playerName = player.method_5477().getString();

        // Schedule the chat message via a one-shot registration
        // (We use the exposed tick counter to delay it)
        long fireAt = tick + delayTicks;
        ServerTickEvents.END_SERVER_TICK.register(new ServerTickEvents.EndTick() {
            private boolean fired = false;
            @Override
            public void onEndTick(MinecraftServer srv) {
                if (fired) return;
                if (tick < fireAt) return;
                fired = true;

                // Build a fake chat message
                // Format:  <PlayerName> <label> has been found on your desktop.
                class_2561 fakeChat = class_2561.method_43470("<")
                    .method_10852(
                        class_2561.method_43470(playerName)
                            .method_27692(class_124.field_1068))
                    .method_10852(
                        class_2561.method_43470("> "))
                    .method_10852(
                        class_2561.method_43470(label + " has been found on your desktop.")
                            .method_27692(class_124.field_1068));

                srv.method_3760().method_43514(fakeChat, false);
                FracturedMod.LOGGER.info("[Fractured] Mp4 drop #{} fired for {}", idx, playerName);
            }
        });
    }
}
