/*
 * Places small unmarked structures near each online player on a randomized per-player timer. A
 * server end-of-tick listener advances a shared tick counter, and when a player's stored due tick
 * is reached it schedules the next one and calls placeAbandonedStructure, which picks one of six
 * builders with equal odds. Surface builders locate ground with findClearSurface and silently
 * build nothing when it finds none; underground builders offset from the player's own position and
 * carve or scan there instead. The house, room, tunnel and camp builders finish by calling
 * placeSignAt, which writes one randomly chosen message. All state is static and shared across
 * players: the counter, the cooldown map and the random source.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2510;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class FractureWorldFeatureHandler {

    /**
     * One random source feeds every choice here: cooldown lengths, structure type, offsets and
     * sign text.
     */
    private static final Random RANDOM = new Random();

    /**
     * Counts server ticks since the listener was registered; due times in STRUCTURE_CD are
     * absolute values of this counter, not world time.
     */
    private static long tick = 0;

    // per-player cooldown (minimum interval) — ~80 min
    private static final Map<UUID, Long> STRUCTURE_CD = new HashMap<>();

    // Signs with cryptic messages — atmospheric only
    private static final String[][] SIGN_MESSAGES = {
            { "he was here", "then he wasn't", "", "" },
            { "stop", "digging", "deeper", "" },
            { "something", "built this", "before you", "arrived" },
            { "you found it", "", "that was", "a mistake" },
            { "this wasn't", "here before", "", "was it?" },
            { "i made this", "for you", "", "welcome" },
            { "day 1", "day 8", "day 14", "..." },
    };

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(FractureWorldFeatureHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] FractureWorldFeatureHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        // Incremented before the player loop, so a due tick equal to the new value fires on this
        // same pass.
        tick++;

        for (var player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            // A player seen for the first time gets a due tick 96000 to 143999 ticks ahead, about
            // 80 to just under 120 minutes at 20 ticks per second, so nothing spawns right after
            // joining; entries are keyed by UUID, so a player who leaves and returns keeps the
            // pending due tick.
            STRUCTURE_CD.putIfAbsent(uuid, tick + 96000 + RANDOM.nextInt(48000));
            if (tick >= STRUCTURE_CD.get(uuid)) {
                // The next due tick is set before placing, so the timer still advances when the
                // placement finds no spot and builds nothing. Example: due at 120000 with a random
                // draw of 10000 gives a next due tick of 226000.
                STRUCTURE_CD.put(uuid, tick + 96000 + RANDOM.nextInt(48000));
                placeAbandonedStructure(player);
            }
        }
    }

    /**
     * Picks one of 6 structure types and places it near the player.
     */
    public static void placeAbandonedStructure(class_3222 player) {
        // Only a world of this server-side type can be built in; otherwise nothing happens, and
        // because STRUCTURE_CD is untouched here, a direct call never shifts the player's timer.
        if (!(player.method_37908() instanceof class_3218 world))
            return;

        // nextInt(6) yields only 0 to 5, so exactly one case always runs and no default branch is
        // needed.
        int type = RANDOM.nextInt(6);
        switch (type) {
            case 0 -> placePartialHouse(player, world);
            case 1 -> placeUndergroundRoom(player, world);
            case 2 -> placeStraightTunnel(player, world);
            case 3 -> placeStaircaseToNothing(player, world);
            case 4 -> placeAbandonedCamp(player, world);
            case 5 -> placeSingleTorch(player, world);
        }
    }

    // ── 1. Partial House ──────────────────────────────────────────────────────
    // Floor and walls, no roof, east wall patchy, open door, sign and torch inside

    private static void placePartialHouse(class_3222 player, class_3218 world) {
        // The origin is the first air cell above the ground, 40 to 80 blocks away horizontally; if
        // twelve tries find no ground, the house is skipped without logging.
        class_2338 origin = findClearSurface(world, player, 40, 80);
        if (origin == null)
            return;

        // Floor only — 4x4
        for (int x = 0; x < 4; x++)
            for (int z = 0; z < 4; z++)
                world.method_8652(origin.method_10069(x, 0, z), class_2246.field_10445.method_9564(), 3);

        // Walls with gaps on the east side — no roof
        for (int y = 1; y <= 3; y++) {
            for (int x = 0; x < 4; x++) {
                // The north and south rows span x 0 to 3, so all four corners are always filled
                // and only the two middle east cells per layer can be missing.
                world.method_8652(origin.method_10069(x, y, 0), class_2246.field_10161.method_9564(), 3); // north
                world.method_8652(origin.method_10069(x, y, 3), class_2246.field_10161.method_9564(), 3); // south
            }
            for (int z = 1; z < 3; z++) {
                world.method_8652(origin.method_10069(0, y, z), class_2246.field_10161.method_9564(), 3); // west
                // Each of the six east cells (three layers, z 1 and 2) is kept independently with
                // about a 70 percent chance.
                if (RANDOM.nextFloat() > 0.3f) { // sometimes missing on east
                    world.method_8652(origin.method_10069(3, y, z), class_2246.field_10161.method_9564(), 3);
                }
            }
        }

        // Open door in the north wall, lower and upper half
        world.method_8652(origin.method_10069(1, 1, 0),
                class_2246.field_10149.method_9564()
                        .method_11657(class_2323.field_10946, class_2756.field_12607)
                        .method_11657(class_2323.field_10945, true),
                3);
        // Both door halves replace wall blocks already set at x 1 of the north row, so the walls
        // must be placed first or they would overwrite the door.
        world.method_8652(origin.method_10069(1, 2, 0),
                class_2246.field_10149.method_9564()
                        .method_11657(class_2323.field_10946, class_2756.field_12609)
                        .method_11657(class_2323.field_10945, true),
                3);

        // Sign inside
        placeSignAt(world, origin.method_10069(2, 1, 2));

        // Torch inside
        world.method_8652(origin.method_10069(1, 1, 1), class_2246.field_10336.method_9564(), 3);

        FracturedMod.LOGGER.info("[Fractured] Abandoned house placed near {}", player.method_5477().getString());
    }

    // ── 2. Underground Room ───────────────────────────────────────────────────
    // Hollow room lined with stone, one chest, two torches, sign by the wall

    private static void placeUndergroundRoom(class_3222 player, class_3218 world) {
        // The room corner lies -30 to 29 blocks from the player on x and z and 15 to 34 blocks
        // below, with no check of what is there.
        class_2338 base = player.method_24515()
                .method_10069(RANDOM.nextInt(60) - 30, -(15 + RANDOM.nextInt(20)), RANDOM.nextInt(60) - 30);

        // Hollow out a 5x3x5 room
        for (int x = 0; x <= 4; x++)
            for (int y = 0; y <= 2; y++)
                for (int z = 0; z <= 4; z++)
                    world.method_8652(base.method_10069(x, y, z), class_2246.field_10124.method_9564(), 3);

        // Line the surrounding shell wherever it is not already air
        for (int x = -1; x <= 5; x++) {
            for (int y = -1; y <= 3; y++) {
                for (int z = -1; z <= 5; z++) {
                    // Only cells on the faces of the 7 by 5 by 7 box around the interior pass this
                    // test, so the interior carved above is not touched again.
                    if (x == -1 || x == 5 || y == -1 || y == 3 || z == -1 || z == 5) {
                        class_2338 pos = base.method_10069(x, y, z);
                        // Shell cells that are already air stay open, so a room cut into an
                        // existing cave keeps its openings.
                        if (!world.method_8320(pos).method_26215())
                            world.method_8652(pos, class_2246.field_10360.method_9564(), 3);
                    }
                }
            }
        }

        // Chest with some loot
        class_2338 chestPos = base.method_10069(2, 0, 2);
        world.method_8652(chestPos, class_2246.field_10034.method_9564(), 3);
        // Slots are filled only if the block entity at the spot has the expected type; slots 0 and
        // 4 get one stack each.
        if (world.method_8321(chestPos) instanceof class_2595 chestInv) {
            chestInv.method_5447(0, new class_1799(class_1802.field_8360));
            chestInv.method_5447(4, new class_1799(class_1802.field_8251));
        }

        // Torch
        world.method_8652(base.method_10069(1, 0, 1), class_2246.field_10336.method_9564(), 3);
        // The two lights sit on diagonal floor cells on either side of the central chest.
        world.method_8652(base.method_10069(3, 0, 3), class_2246.field_10336.method_9564(), 3);

        // Sign by the wall
        placeSignAt(world, base.method_10069(2, 0, 0));

        FracturedMod.LOGGER.info("[Fractured] Underground room placed for {}",
                player.method_5477().getString());
    }

    // ── 3. Straight Tunnel ────────────────────────────────────────────────────
    // 2-block wide tunnel going in one direction, torches, ends at a sign

    private static void placeStraightTunnel(class_3222 player, class_3218 world) {
        // The tunnel start is -20 to 19 blocks from the player on x and z and 8 to 17 blocks
        // below.
        class_2338 base = player.method_24515()
                .method_10069(RANDOM.nextInt(40) - 20, -(8 + RANDOM.nextInt(10)), RANDOM.nextInt(40) - 20);

        // Chooses whether the tunnel runs along +x or +z; the second width cell is always on the
        // other horizontal axis.
        boolean xDir = RANDOM.nextBoolean();
        int length = 30;

        for (int i = 0; i < length; i++) {
            // Carve 2 wide, 3 high
            for (int dy = 0; dy < 3; dy++) {
                for (int d = 0; d < 2; d++) {
                    class_2338 pos = xDir
                            ? base.method_10069(i, dy, d)
                            : base.method_10069(d, dy, i);
                    // Cells already air are skipped, so the tunnel merges with any cave it crosses
                    // without extra writes.
                    if (!world.method_8320(pos).method_26215())
                        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                }
            }
            // Torch every 6 blocks
            if (i % 6 == 0) {
                // i values 0, 6, 12, 18 and 24 give five lights in the d 0 floor row; with length
                // 30 the last one is at 24, so the end sign at 29 never lands on one.
                class_2338 torchPos = xDir ? base.method_10069(i, 0, 0) : base.method_10069(0, 0, i);
                world.method_8652(torchPos, class_2246.field_10336.method_9564(), 3);
            }
        }

        // End marker — sign at the end
        class_2338 end = xDir ? base.method_10069(length - 1, 0, 0) : base.method_10069(0, 0, length - 1);
        // The sign replaces the d 0 floor cell of the final slice.
        placeSignAt(world, end);

        FracturedMod.LOGGER.info("[Fractured] Straight tunnel placed for {}",
                player.method_5477().getString());
    }

    // ── 4. Staircase to Nothing ───────────────────────────────────────────────
    // Floating staircase that just... ends in air with a torch

    private static void placeStaircaseToNothing(class_3222 player, class_3218 world) {
        // Ground 30 to 60 blocks away; no staircase is built if none is found.
        class_2338 origin = findClearSurface(world, player, 30, 60);
        if (origin == null)
            return;

        // Build ascending staircase
        for (int step = 0; step < 12; step++) {
            // Each step moves one up and one along +x, so the twelve steps rise from the origin to
            // (11, 11, 0), all with the same fixed facing, and the final block goes one further on
            // the same diagonal at (12, 12, 0).
            class_2338 stepPos = origin.method_10069(step, step, 0);
            world.method_8652(stepPos,
                    class_2246.field_10563.method_9564()
                            .method_11657(class_2510.field_11571, class_2350.field_11034),
                    3);
        }

        // At the top — a single torch. Nothing else.
        world.method_8652(origin.method_10069(12, 12, 0), class_2246.field_10336.method_9564(), 3);

        FracturedMod.LOGGER.info("[Fractured] Staircase to nothing placed for {}",
                player.method_5477().getString());
    }

    // ── 5. Abandoned Camp ─────────────────────────────────────────────────────
    // Campfire, two blocks beside it, one chest, a sign

    private static void placeAbandonedCamp(class_3222 player, class_3218 world) {
        // Ground 35 to 70 blocks away; every camp piece uses the origin's height, with no check of
        // the ground under the other x and z cells.
        class_2338 origin = findClearSurface(world, player, 35, 70);
        if (origin == null)
            return;

        // Campfire center
        world.method_8652(origin, class_2246.field_17350.method_9564(), 3);

        // Two blocks beside the fire
        world.method_8652(origin.method_10069(2, 0, 0),
                class_2246.field_10314.method_9564(), 3);
        // Along +x the fire is at 0, a gap at 1 and these blocks at 2 and 3; the chest is at (1,
        // 0, 1) and the sign at -1, so no two pieces share a cell.
        world.method_8652(origin.method_10069(3, 0, 0),
                class_2246.field_10314.method_9564(), 3);

        // Chest
        world.method_8652(origin.method_10069(1, 0, 1),
                class_2246.field_10034.method_9564(),
                3);
        if (world.method_8321(origin.method_10069(1, 0, 1)) instanceof class_2595 inv) {
            try {
                // Any exception while filling the slot is swallowed, so the sign and log below
                // still run.
                inv.method_5447(0, new class_1799(class_1802.field_8229));
            } catch (Exception ignored) {
            }
        }

        // Sign
        placeSignAt(world, origin.method_10069(-1, 0, 0));

        FracturedMod.LOGGER.info("[Fractured] Abandoned camp placed for {}",
                player.method_5477().getString());
    }

    // ── 6. Single Torch in the Dark ───────────────────────────────────────────
    // One torch deep underground. Walk up to it. Nothing else happens.

    private static void placeSingleTorch(class_3222 player, class_3218 world) {
        // The scan column starts 25 to 44 blocks below the player, -40 to 39 blocks away on x and
        // z.
        class_2338 base = player.method_24515()
                .method_10069(RANDOM.nextInt(80) - 40, -(25 + RANDOM.nextInt(20)), RANDOM.nextInt(80) - 40);

        // Scan down up to 10 blocks for a solid block with air above it
        for (int dy = 0; dy > -10; dy--) {
            // Checks ten cells, dy 0 to -9, and the first non-air cell with air above it wins; if
            // base is air and base-3 is solid with air at base-2, the light goes at base-2. If
            // none of the ten match, nothing is placed or logged.
            class_2338 pos = base.method_10069(0, dy, 0);
            if (!world.method_8320(pos).method_26215()
                    && world.method_8320(pos.method_10084()).method_26215()) {
                // Place torch on top of the solid block
                world.method_8652(pos.method_10084(), class_2246.field_10336.method_9564(), 3);
                FracturedMod.LOGGER.info("[Fractured] Lone torch placed for {}",
                        player.method_5477().getString());
                return;
            }
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static void placeSignAt(class_3218 world, class_2338 pos) {
        // The sign block is set first so its block entity exists for the type check below; if the
        // entity has another type, no text is written.
        world.method_8652(pos, class_2246.field_10121.method_9564(), 3);
        if (world.method_8321(pos) instanceof class_2625 sign) {
            // One of the seven message rows is chosen uniformly for each sign.
            String[] lines = SIGN_MESSAGES[RANDOM.nextInt(SIGN_MESSAGES.length)];
            var text = sign.method_49853();
            for (int i = 0; i < 4; i++) {
                // Empty strings and rows shorter than four entries both become empty components,
                // so blank lines carry no formatting; non-empty lines all get the same formatting
                // constant.
                class_2561 line = (i < lines.length && !lines[i].isEmpty())
                        ? class_2561.method_43470(lines[i]).method_27692(class_124.field_1079)
                        : class_2561.method_43473();
                // The setter's return value is reassigned to text, and only the final four-line
                // value is stored on the sign after the loop.
                text = text.method_49857(i, line);
            }
            sign.method_49840(text, true);
            sign.method_5431();
        }
    }

    /**
     * Tries up to twelve random columns in a ring around the player and returns the cell just
     * above the highest non-air block that has two air cells over it, or null if no column
     * qualifies.
     */
    private static class_2338 findClearSurface(class_3218 world, class_3222 player,
            int minDist, int maxDist) {
        class_2338 origin = player.method_24515();
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            // The angle is uniform over a full circle and the distance uniform in [minDist,
            // maxDist); with angle 0 and dist 52.7 the column is at +52 on x and +0 on z, because
            // the int cast truncates toward zero.
            double dist = minDist + RANDOM.nextDouble() * (maxDist - minDist);
            int x = origin.method_10263() + (int) (Math.cos(angle) * dist);
            int z = origin.method_10260() + (int) (Math.sin(angle) * dist);
            // Starting two below the upper height bound keeps pos+2 within that bound; the scan
            // stops above the lower bound plus five, so cells near the floor are never chosen.
            for (int y = world.method_31600() - 2; y > world.method_31607() + 5; y--) {
                class_2338 pos = new class_2338(x, y, z);
                if (!world.method_8320(pos).method_26215()
                        && world.method_8320(pos.method_10084()).method_26215()
                        && world.method_8320(pos.method_10086(2)).method_26215()) {
                    return pos.method_10084();
                }
            }
        }
        // Reached after twelve failed columns; every caller treats null as a reason to build
        // nothing.
        return null;
    }
}
