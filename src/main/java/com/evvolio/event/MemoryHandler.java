/*
 * Remembers, per player, the biome and coordinates where they were first seen and how many
 * sessions they have played, and now and then sends one of these back in chat. A server tick hook,
 * run once a second, loads each online player's record from a small key=value file the first time
 * it sees them in a session, stamps the first biome once, and sends a message when that player's
 * random timer runs out. The data folder is only set once the server has started; before that,
 * records live in memory and are never written. Removing the cached record on join makes the next
 * tick reload it and count one more session.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class MemoryHandler {

    private static final Random RANDOM = new Random();
    /**
     * Counts every server tick since the class loaded; the deadlines in MESSAGE_CD are absolute
     * values of this counter.
     */
    private static long tick = 0;

    // Per player memory data
    private static final Map<UUID, MemoryData> MEMORIES = new HashMap<>();
    // Cooldown before sending a memory message
    private static final Map<UUID, Long> MESSAGE_CD = new HashMap<>();

    // File storage path
    private static File dataDir = null;

    // Template messages
    private static final String[] BIOME_MESSAGES = {
            "Remember the first time you found %s? I was already there.",
            "You've come a long way since %s. I've watched every step.",
            "I followed you out of %s. You never noticed.",
            "%s. That's where it started. For both of us.",
            "I remember %s. Do you? You looked so small."
    };

    private static final String[] COORD_MESSAGES = {
            "You started at %d, %d, %d. I was watching.",
            "I remember where you began. %d %d %d. You built something there.",
            "Go back to %d, %d, %d sometime. See what's different.",
            "%d %d %d. Your first steps. My first sighting of you."
    };

    private static final String[] SESSION_MESSAGES = {
            "You keep coming back.",
            "You've been here %d times now. I count.",
            "Every time you log in, I'm already here waiting.",
            "Session %d. You still haven't figured it out."
    };

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(MemoryHandler::onTick);

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Memory files go in a fractured_memory folder under the world path the server
            // returns, so each world keeps its own records.
            dataDir = new File(server.method_27050(
                    class_5218.field_24188
            ).toFile(), "fractured_memory");
            // The result of mkdirs is not checked; if the folder is missing, later writes fail
            // inside saveMemory's catch and nothing is stored.
            dataDir.mkdirs();
        });

        // Each join is a new session, and the memory is read again from this world's folder
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
            MEMORIES.remove(handler.field_14140.method_5667()));

        FracturedMod.LOGGER.info("[Fractured] MemoryHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        tick++;
        // Player work runs only on every 20th tick, which is one second at 20 ticks per second, so
        // timers are checked at that granularity.
        if (tick % 20 != 0) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            // Load memory if new player or new session
            if (!MEMORIES.containsKey(uuid)) {
                // loadMemory also raises and saves the session count, so this branch must run once
                // per session; the JOIN hook's remove is what makes it run again.
                MemoryData mem = loadMemory(uuid, player);
                MEMORIES.put(uuid, mem);
            }

            MemoryData mem = MEMORIES.get(uuid);

            // Record first biome if not recorded
            if (mem.firstBiome == null) {
                if (player.method_37908() instanceof class_3218 serverWorld) {
                    class_2338 pos = player.method_24515();
                    // If the lookup fails, firstBiome stays null and the capture is retried one
                    // second later.
                    try {
                        String biomeName = getBiomeName(serverWorld, pos);
                        if (biomeName != null && !biomeName.isEmpty()) {
                            mem.firstBiome = biomeName;
                            // The int cast truncates toward zero, so an x of -3.7 is stored as -3.
                            mem.firstX = (int) player.method_23317();
                            mem.firstY = (int) player.method_23318();
                            mem.firstZ = (int) player.method_23321();
                            saveMemory(uuid, mem);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }

            // Random memory message
            MESSAGE_CD.putIfAbsent(uuid, tick + 20 * 60 * 30L + RANDOM.nextInt(20 * 60 * 20));
            // The first deadline is set in the first second a player is seen: 36000 ticks (30
            // minutes) plus 0 to 23999 more, giving 30 to just under 50 minutes. MESSAGE_CD is
            // never cleared, so a reconnect keeps the running timer.
            if (tick < MESSAGE_CD.get(uuid)) continue;

            // The next deadline is drawn before sending, so a turn where no message can be built
            // still uses up the wait.
            MESSAGE_CD.put(uuid,
                    tick + 20 * 60 * 30L + RANDOM.nextInt(20 * 60 * 20));

            sendMemoryMessage(player, mem);
        }
    }

    private static void sendMemoryMessage(class_3222 player, MemoryData mem) {
        String message = null;
        // Rolls 0 and 1 try the biome and coordinate templates; if their data is missing, or on
        // roll 2, the session template is used when sessions > 1, otherwise nothing is sent.
        int roll = RANDOM.nextInt(3);

        if (roll == 0 && mem.firstBiome != null) {
            String template = BIOME_MESSAGES[RANDOM.nextInt(BIOME_MESSAGES.length)];
            message = String.format(template, mem.firstBiome);
        } else if (roll == 1 && mem.firstX != 0) {
            String template = COORD_MESSAGES[RANDOM.nextInt(COORD_MESSAGES.length)];
            message = String.format(template, mem.firstX, mem.firstY, mem.firstZ);
        } else if (mem.sessions > 1) {
            String template = SESSION_MESSAGES[RANDOM.nextInt(SESSION_MESSAGES.length)];
            // Two session templates have no %d; String.format ignores the extra argument.
            message = String.format(template, mem.sessions);
        }

        if (message == null) return;

        player.method_7353(class_2561.method_43470(message)
                .method_27695(class_124.field_1063, class_124.field_1056), false);
    }

    private static String getBiomeName(class_3218 world, class_2338 pos) {
        try {
            class_6880<class_1959> key = world.method_23753(pos);
            class_2960 id = world.method_30349()
                    .method_30530(class_7924.field_41236)
                    .method_10221(key.comp_349());
            if (id == null) return null;
            // Underscores become spaces before the article is added, so an id string dark_forest
            // becomes dark forest and then the dark forest.
            String raw = id.method_12832().replace("_", " ");
            // Add article
            return addArticle(raw);
        } catch (Exception e) {
            // Any failure is returned as null, which onTick treats as not yet known.
            return null;
        }
    }

    // Adds "the" for certain biomes
    private static String addArticle(String biome) {
        String lower = biome.toLowerCase();
        // These are substring matches, so any name that contains one of these words gets "the":
        // plains and snowy plains both do.
        if (lower.contains("ocean") || lower.contains("desert") ||
                lower.contains("tundra") || lower.contains("mountains") ||
                lower.contains("hills") || lower.contains("swamp") ||
                lower.contains("taiga") || lower.contains("jungle") ||
                lower.contains("badlands") || lower.contains("savanna") ||
                lower.contains("plains") || lower.contains("forest")) {
            return "the " + biome;
        }
        // General case: use "a" or "an"
        String first = biome.substring(0, 1).toLowerCase();
        // Only the first letter decides: ice spikes gives "an ice spikes" and mushroom fields
        // gives "a mushroom fields".
        boolean vowel = "aeiou".contains(first);
        return (vowel ? "an " : "a ") + biome;
    }

    // === FILE STORAGE ===
    private static MemoryData loadMemory(UUID uuid, class_3222 player) {
        MemoryData mem = new MemoryData();
        // Without a data folder a fresh record is returned; sessions is still raised to 1 but not
        // saved.
        if (dataDir == null) return mem;

        File f = new File(dataDir, uuid.toString() + ".dat");
        if (f.exists()) {
            // A bad number throws out of the loop; fields read before it are kept, and the rest
            // keep their defaults.
            try (BufferedReader br = new BufferedReader(new FileReader(f))) {
                String line;
                while ((line = br.readLine()) != null) {
                    // The limit of 2 keeps any later = inside the value; lines without = and
                    // unknown keys are skipped.
                    String[] parts = line.split("=", 2);
                    if (parts.length < 2) continue;
                    switch (parts[0]) {
                        case "biome"    -> mem.firstBiome = parts[1];
                        case "x"        -> mem.firstX = Integer.parseInt(parts[1]);
                        case "y"        -> mem.firstY = Integer.parseInt(parts[1]);
                        case "z"        -> mem.firstZ = Integer.parseInt(parts[1]);
                        case "sessions" -> mem.sessions = Integer.parseInt(parts[1]);
                    }
                }
            } catch (Exception ignored) {}
        }

        mem.sessions++;
        // Saving right after the increment makes the stored count include this session: on a
        // second join the file holds 1 and is rewritten with 2.
        saveMemory(uuid, mem);
        return mem;
    }

    private static void saveMemory(UUID uuid, MemoryData mem) {
        if (dataDir == null) return;
        File f = new File(dataDir, uuid.toString() + ".dat");
        // FileWriter truncates, so each save rewrites the whole file; the biome line is left out
        // while it is unknown, so loading keeps it null.
        try (PrintWriter pw = new PrintWriter(new FileWriter(f))) {
            if (mem.firstBiome != null) pw.println("biome=" + mem.firstBiome);
            pw.println("x=" + mem.firstX);
            pw.println("y=" + mem.firstY);
            pw.println("z=" + mem.firstZ);
            pw.println("sessions=" + mem.sessions);
        } catch (Exception ignored) {}
    }

    /**
     * In-memory copy of one player's file; zero coordinates mean unset, and sessions starts at 0
     * until loadMemory raises it.
     */
    private static class MemoryData {
        String firstBiome = null;
        int firstX = 0, firstY = 0, firstZ = 0;
        int sessions = 0;
    }
}
