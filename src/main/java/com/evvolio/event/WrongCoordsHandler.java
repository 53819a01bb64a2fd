/*
 * Gives each player a written book 20–35 minutes after they are first seen. The book names
 * coordinates 80–200 blocks away, and a trap is built there once the player comes within 6 blocks.
 * Each player moves through three stages in order: a scheduled trigger time, then BOOK_GIVEN with
 * a saved bait position, then TRAP_SET. So a player gets at most one book and one trap until the
 * state is cleared. That state lives in static collections and is cleared only when a server
 * starts with a different world directory.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_2741;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_8242;
import net.minecraft.server.MinecraftServer;

public class WrongCoordsHandler {
    private static final Random RANDOM = new Random();
    /**
     * One-element arrays; only index 0 is read or written.
     */
    private static final Map<UUID, long[]> TRIGGER_TIMES = new HashMap<>();
    private static final Map<UUID, class_2338> BAIT_POS    = new HashMap<>();
    private static final Set<UUID> TRAP_SET  = new HashSet<>();
    private static final Set<UUID> BOOK_GIVEN = new HashSet<>();
    /**
     * Counts callbacks since registration, and is never reset when the world changes.
     */
    private static long tick = 0;
    /**
     * Directory of the last started world; null until the first start.
     */
    private static Path worldDir = null;

    public static void register() {
        // Another world opened in the same game has its own book, bait and trap
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            Path dir = server.method_27050(class_5218.field_24188);
            // Restarting the same world within one JVM keeps all four collections; a different
            // directory clears them.
            if (!dir.equals(worldDir)) { TRIGGER_TIMES.clear(); BAIT_POS.clear(); TRAP_SET.clear(); BOOK_GIVEN.clear(); }
            worldDir = dir;
        });
        ServerTickEvents.END_SERVER_TICK.register(WrongCoordsHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] WrongCoordsHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        tick++;
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            // Schedule coordinate book trigger
            if (!TRIGGER_TIMES.containsKey(uuid)) {
                // 24000 + 0..17999 gives 24000–41999 ticks.
                long delay = 24000 + RANDOM.nextInt(18000); // 20–35 min
                TRIGGER_TIMES.put(uuid, new long[]{ tick + delay });
            }
            // BOOK_GIVEN is added right after giveBook, so the book is handed over exactly once.
            if (!BOOK_GIVEN.contains(uuid) && tick >= TRIGGER_TIMES.get(uuid)[0]) {
                giveBook(player);
                BOOK_GIVEN.add(uuid);
            }

            // Trigger trap when player is within 6 blocks of bait pos
            if (BOOK_GIVEN.contains(uuid) && !TRAP_SET.contains(uuid)) {
                class_2338 bait = BAIT_POS.get(uuid);
                if (bait != null) {
                    // The threshold 36 is 6 squared, matching the 6-block radius. The player's
                    // current world is not compared with the world the bait was chosen in.
                    double dist = player.method_24515().method_10262(bait);
                    if (dist <= 36) { // 6 blocks
                        // The trap is built in whatever world the player is in at this moment.
                        placeTrap(player, bait);
                        TRAP_SET.add(uuid);
                    }
                }
            }
        }
    }

    private static void giveBook(class_3222 player) {
        class_1937 world = player.method_37908();

        // Pick a bait location 80–200 blocks away in a random direction
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        // A uniform angle and a distance of 80–200. The casts below cut toward zero; for example,
        // x 10.7 with angle 0 and distance 100 gives bx = 110.
        double dist  = 80 + RANDOM.nextDouble() * 120;
        int bx = (int)(player.method_23317() + Math.cos(angle) * dist);
        int bz = (int)(player.method_23321() + Math.sin(angle) * dist);
        // The height is searched around the player's own y, in the player's current world.
        int by = findSurfaceY(world, bx, (int)player.method_23318(), bz);
        class_2338 baitPos = new class_2338(bx, by, bz);
        BAIT_POS.put(player.method_5667(), baitPos);

        // Build a written book with title, author and resolved flag
        class_1799 book = new class_1799(class_1802.field_8360);
        class_2487 nbt = book.method_7948();
        nbt.method_10582("title", "For You");
        nbt.method_10582("author", "unknown");
        nbt.method_10567("resolved", (byte)1);

        // Single page holding the bait coordinates
        String pageText = buildPageText(bx, by, bz);
        class_2499 pages = new class_2499();
        // The page is a JSON text component. The "\\n" in each template becomes a \n escape inside
        // the JSON string, which gives the line breaks, and the integer coordinates add no quotes.
        pages.add(class_2519.method_23256("{\"text\":\"" + pageText + "\",\"color\":\"dark_red\"}"));
        nbt.method_10566("pages", pages);

        // If method_7394 reports failure, the book is passed to method_7328 instead.
        if (!player.method_31548().method_7394(book)) player.method_7328(book, false);

        // Single short chat line
        String[] openers = {
                "I left you something.",
                "There's something waiting for you.",
                "You should go check.",
                "I made this just for you."
        };
        player.method_7353(
                class_2561.method_43470(openers[RANDOM.nextInt(openers.length)])
                        .method_27695(class_124.field_1063, class_124.field_1056),
                false);

        FracturedMod.LOGGER.info("[Fractured] Wrong coords book given to {} → ({},{},{})",
                player.method_5477().getString(), bx, by, bz);
    }

    private static String buildPageText(int x, int y, int z) {
        String[] templates = {
                "I left something for you at\\n\\n" + x + ", " + y + ", " + z + "\\n\\nGo find it.",
                "Check " + x + " " + y + " " + z + "\\n\\nI hid it just for you.\\n\\nDon't tell anyone.",
                "Coordinates:\\n" + x + " " + y + " " + z + "\\n\\nSomething is waiting.\\n\\nCome alone.",
                "Go here:\\n\\n" + x + "  " + y + "  " + z + "\\n\\nYou will understand\\nwhen you arrive."
        };
        // One of four templates, picked uniformly.
        return templates[RANDOM.nextInt(templates.length)];
    }

    private static void placeTrap(class_3222 player, class_2338 surface) {
        class_1937 world = player.method_37908();

        // Fill the column from 3 below up to the bait position
        for (int dy = -3; dy <= 0; dy++) {
            // Sets the four positions from three below the bait up to the bait itself to the same
            // block state.
            world.method_8501(surface.method_10069(0, dy, 0), class_2246.field_10375.method_9564());
        }

        // Chest at surface+1 with three full stacks in the middle row
        class_2338 chestPos = surface.method_10084();
        // The chest goes one above the bait, and the sign one above that.
        world.method_8501(chestPos, class_2246.field_10380.method_9564());
        // The type check guarantees a chest block entity exists before slots 12, 13 and 14 each
        // get a stack of 64.
        if (world.method_8321(chestPos) instanceof class_2595 chest) {
            chest.method_5447(13, new class_1799(class_1802.field_8600, 64));
            chest.method_5447(14, new class_1799(class_1802.field_8600, 64));
            chest.method_5447(12, new class_1799(class_1802.field_8600, 64));
            chest.method_5431();
        }

        // Sign on chest saying "for you :)"
        class_2338 signPos = chestPos.method_10084();
        // The sign state is placed with class_2741.field_12532 set to 0.
        world.method_8501(signPos, class_2246.field_10121.method_9564()
                .method_11657(class_2741.field_12532, 0));
        if (world.method_8321(signPos) instanceof class_2625 sign) {
            class_2561[] lines = new class_2561[]{
                    class_2561.method_43470("").method_27692(class_124.field_1079),
                    class_2561.method_43470("for you").method_27692(class_124.field_1079),
                    class_2561.method_43470(":)").method_27692(class_124.field_1079),
                    class_2561.method_43470("").method_27692(class_124.field_1079)
            };
            // The same four-line array is used for both text arguments of class_8242.
            sign.method_49840(new class_8242(lines, lines, class_1767.field_7964, false), true);
        }

        FracturedMod.LOGGER.info("[Fractured] TNT trap placed at {} for {}", surface, player.method_5477().getString());
    }

    private static int findSurfaceY(class_1937 world, int x, int playerY, int z) {
        // The window is ±40 around playerY, clamped to one above the bottom and five below the
        // top, so the two positions checked above stay in the world.
        int min = Math.max(world.method_31607() + 1, playerY - 40);
        int max = Math.min(world.method_31600() - 5, playerY + 40);
        // Scans downward from 10 above the player and returns one above the first state that fails
        // method_26215 with two states above it that pass. With playerY 64, it checks 74 down to
        // 24.
        for (int y = Math.min(playerY + 10, max); y >= min; y--) {
            class_2338 pos = new class_2338(x, y, z);
            if (!world.method_8320(pos).method_26215()
                    && world.method_8320(pos.method_10084()).method_26215()
                    && world.method_8320(pos.method_10086(2)).method_26215()) return y + 1;
        }
        // If no spot is found, the player's own height is used, even if it is underground or in
        // the air.
        return playerY;
    }
}
