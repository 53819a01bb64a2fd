/*
 * Schedules seven recurring per-player events from one end-of-server-tick hook. A shared tick
 * counter is compared against each player's due tick, held in one map per event; when the due tick
 * is reached, a new one is drawn and the event fires. Four events only send an empty packet to
 * that player's client. The other three act on the server: they nudge up to three nearby mobs,
 * swap two stacks among inventory slots 0 to 35, or copy blocks around the player to a spot 30 to
 * 49 blocks away. register must run once before anything happens, and all state is static and
 * shared by every player.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * World Generation Horrors (7 events):
 *
 * 1. MOB_AI_CORRUPT  — 1-3 nearby mobs get random behaviour (stop, face the player, jump)
 * 2. INV_ROT         — Two item stacks in the inventory swap positions
 * 3. BREAK_GLITCH    — Sends the block-break glitch packet to the client
 * 4. BASE_MIRROR     — Copies a nearby 5x3x5 section of the player's build elsewhere
 * 5. REV_SOUND       — Sends the reversed sound packet to the client
 * 6. DUPLICATE       — Sends the window duplicate packet to the client
 * 7. VOID_FIG        — Sends the void figure packet to the client
 */
public class WorldGenerationHorrorHandler {

    private static final Random RANDOM = new Random();
    /**
     * The second argument makes this a daemon thread, so pending tasks do not keep the JVM alive.
     * Its tasks run off the server thread.
     */
    private static final Timer TIMER = new Timer("fractured-world-gen-horror", true);

    /**
     * All due ticks in the maps below are absolute values on this counter, which is only ever
     * incremented.
     */
    private static long tick = 0;

    // ── per-player cooldowns (minimum interval) ─────────────────────────────────
    private static final Map<UUID, Long> MOB_AI_CD   = new HashMap<>(); // ~15 min
    /**
     * Like MOB_AI_CD, each map holds the tick at which its event next fires for a player. Nothing
     * here removes entries, so a player who reconnects keeps the pending value.
     */
    private static final Map<UUID, Long> INV_ROT_CD  = new HashMap<>(); // ~20 min
    private static final Map<UUID, Long> BREAK_GLITCH_CD = new HashMap<>(); // ~25 min
    private static final Map<UUID, Long> BASE_MIRROR_CD  = new HashMap<>(); // ~80 min
    private static final Map<UUID, Long> REV_SOUND_CD    = new HashMap<>(); // ~18 min
    private static final Map<UUID, Long> DUPLICATE_CD    = new HashMap<>(); // ~30 min
    private static final Map<UUID, Long> VOID_FIG_CD     = new HashMap<>(); // ~35 min

    public static void register() {
        // Registering twice would increment tick twice per server tick and halve every interval.
        ServerTickEvents.END_SERVER_TICK.register(WorldGenerationHorrorHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] WorldGenerationHorrorHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        // Incremented once per server tick before the loop, so all players share the same tick
        // value.
        tick++;

        for (var player : server.method_3760().method_14571()) {
            // Players whose world is not a class_3218 are skipped, and sw binds the cast world for
            // the server-side events.
            if (!(player.method_37908() instanceof class_3218 sw)) continue;
            UUID uuid = player.method_5667();

            // 1. Mob AI corruption
            MOB_AI_CD.putIfAbsent(uuid, tick + 18000 + RANDOM.nextInt(18000));
            // A player's first tick seeds a due tick 18000 to 35999 ticks ahead. For example,
            // seeding at tick 100 with nextInt returning 6000 gives 24100. Once due, the next due
            // tick is drawn from the same range before the event runs.
            if (tick >= MOB_AI_CD.get(uuid)) {
                MOB_AI_CD.put(uuid, tick + 18000 + RANDOM.nextInt(18000));
                corruptNearbyMobAI(player, sw);
            }

            // 2. Inventory rotation
            INV_ROT_CD.putIfAbsent(uuid, tick + 24000 + RANDOM.nextInt(18000));
            // The interval is 24000 to 41999 ticks, drawn the same way.
            if (tick >= INV_ROT_CD.get(uuid)) {
                INV_ROT_CD.put(uuid, tick + 24000 + RANDOM.nextInt(18000));
                rotateInventoryItems(player);
            }

            // 3. Block-break animation glitch (handled on the client)
            BREAK_GLITCH_CD.putIfAbsent(uuid, tick + 30000 + RANDOM.nextInt(24000));
            if (tick >= BREAK_GLITCH_CD.get(uuid)) {
                BREAK_GLITCH_CD.put(uuid, tick + 30000 + RANDOM.nextInt(24000));
                // The buffer is empty, so the client alone decides what the glitch looks like.
                ServerPlayNetworking.send(player, FracturedPackets.BLOCK_BREAK_GLITCH, PacketByteBufs.empty());
            }

            // 4. Base mirror — copy a small section of the player's base
            BASE_MIRROR_CD.putIfAbsent(uuid, tick + 96000 + RANDOM.nextInt(48000));
            // The interval is 96000 to 143999 ticks, the longest of the seven.
            if (tick >= BASE_MIRROR_CD.get(uuid)) {
                BASE_MIRROR_CD.put(uuid, tick + 96000 + RANDOM.nextInt(48000));
                mirrorBaseSectionNearby(player, sw);
            }

            // 5. Reversed sound
            REV_SOUND_CD.putIfAbsent(uuid, tick + 21600 + RANDOM.nextInt(14400));
            // The interval is 21600 to 35999 ticks.
            if (tick >= REV_SOUND_CD.get(uuid)) {
                REV_SOUND_CD.put(uuid, tick + 21600 + RANDOM.nextInt(14400));
                ServerPlayNetworking.send(player, FracturedPackets.REVERSED_SOUND, PacketByteBufs.empty());
            }

            // 6. Window duplicate
            DUPLICATE_CD.putIfAbsent(uuid, tick + 36000 + RANDOM.nextInt(24000));
            // The interval is 36000 to 59999 ticks; the void figure below uses 42000 to 65999.
            if (tick >= DUPLICATE_CD.get(uuid)) {
                DUPLICATE_CD.put(uuid, tick + 36000 + RANDOM.nextInt(24000));
                ServerPlayNetworking.send(player, FracturedPackets.WINDOW_DUPLICATE, PacketByteBufs.empty());
            }

            // 7. Void Figure
            VOID_FIG_CD.putIfAbsent(uuid, tick + 42000 + RANDOM.nextInt(24000));
            if (tick >= VOID_FIG_CD.get(uuid)) {
                VOID_FIG_CD.put(uuid, tick + 42000 + RANDOM.nextInt(24000));
                ServerPlayNetworking.send(player, FracturedPackets.VOID_FIGURE, PacketByteBufs.empty());
            }
        }
    }

    // ── 1. MOB AI CORRUPTION ───────────────────────────────────────────────────
    /** Picks 1-3 mobs near the player and applies glitchy behaviour. */
    private static void corruptNearbyMobAI(class_3222 player, class_3218 world) {
        class_238 box = player.method_5829().method_1014(30.0);
        // The filter drops any entity whose type string contains "fractured".
        List<class_1308> mobs = world.method_8390(class_1308.class, box,
                e -> !e.method_5864().toString().contains("fractured")); // skip the mod's own mobs

        if (mobs.isEmpty()) return;

        // mobs is non-empty here, so the bound passed to nextInt is at least 1. One mob gives
        // exactly 1, two give 1 or 2, and three or more give 1 to 3. After the shuffle, the first
        // "affected" entries are distinct random mobs.
        int affected = 1 + RANDOM.nextInt(Math.min(3, mobs.size()));
        Collections.shuffle(mobs, RANDOM);

        for (int i = 0; i < affected; i++) {
            class_1308 mob = mobs.get(i);
            // Each chosen mob draws its own behaviour independently.
            int behavior = RANDOM.nextInt(3);
            switch (behavior) {
                case 0 -> {
                    // Stop the mob's movement
                    mob.method_18800(0.0, 0.0, 0.0);
                    mob.field_6037 = true;
                    // Delayed callback on the server thread after 3 seconds
                    TIMER.schedule(new TimerTask() {
                        @Override public void run() {
                            // This runs on the Timer thread, so the call on the mob is posted to
                            // the executor from method_8503 instead of being made here.
                            world.method_8503().execute(() -> mob.method_6012());
                        }
                    }, 3000L);
                }
                case 1 -> {
                    // Turn to face the player
                    double dx = player.method_23317() - mob.method_23317();
                    double dz = player.method_23321() - mob.method_23321();
                    // Yaw is atan2(-dx, dz) in degrees. A player straight along +z gives atan2(0,
                    // dz) = 0, and one along +x (dx = 10, dz = 0) gives -90. The same yaw goes to
                    // both setters.
                    float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
                    mob.method_5847(yaw);
                    mob.method_5636(yaw);
                }
                case 2 -> {
                    // Jump suddenly
                    mob.method_18800((RANDOM.nextDouble()-0.5)*0.3, 0.5 + RANDOM.nextDouble()*0.4, (RANDOM.nextDouble()-0.5)*0.3);
                    mob.field_6037 = true;
                }
            }
        }
        FracturedMod.LOGGER.info("[Fractured] Mob AI corrupted for {}", player.method_5477().getString());
    }

    // ── 2. INVENTORY ROTATION ─────────────────────────────────────────────────
    /** Swaps two random non-empty stacks in the player's main inventory. */
    private static void rotateInventoryItems(class_3222 player) {
        List<Integer> filled = new ArrayList<>();
        // Only indices of non-empty slots among 0 to 35 are collected; each appears once.
        for (int i = 0; i < 36; i++) {
            if (!player.method_31548().method_5438(i).method_7960()) filled.add(i);
        }
        // With at least two distinct indices, the retry loop for b always ends.
        if (filled.size() < 2) return;
        int a = filled.get(RANDOM.nextInt(filled.size()));
        int b;
        do { b = filled.get(RANDOM.nextInt(filled.size())); } while (b == a);

        // Slot a's stack is captured before slot a is overwritten, which is what makes the two
        // writes a swap.
        class_1799 tmp = player.method_31548().method_5438(a).method_7972();
        player.method_31548().method_5447(a, player.method_31548().method_5438(b).method_7972());
        player.method_31548().method_5447(b, tmp);
        player.method_31548().method_5431();
        FracturedMod.LOGGER.info("[Fractured] Inventory rotated for {}", player.method_5477().getString());
    }

    // ── 4. BASE MIRROR ────────────────────────────────────────────────────────
    /** Copies the non-natural blocks of a 5x3x5 region at the player's feet to a spot 30-49 blocks away. */
    private static void mirrorBaseSectionNearby(class_3222 player, class_3218 world) {
        class_2338 origin = player.method_24515();
        int size = 5;
        // The distance is 30 to 49 blocks at a uniform random angle.
        int mirrorDist = 30 + RANDOM.nextInt(20);
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        // The int cast truncates toward zero: origin x 10 plus an offset of -30.7 gives -20.7,
        // which becomes -20.
        int mx = (int)(origin.method_10263() + Math.cos(angle) * mirrorDist);
        int mz = (int)(origin.method_10260() + Math.sin(angle) * mirrorDist);
        int my = findSurfaceY(world, mx, origin.method_10264(), mz);

        int copied = 0;
        // size/2 is 2, so dx and dz span -2..2 and dy spans 0..2, which is 75 source positions.
        for (int dx = -size/2; dx <= size/2; dx++) {
            for (int dy = 0; dy < 3; dy++) {
                for (int dz = -size/2; dz <= size/2; dz++) {
                    class_2338 src = new class_2338(
                            origin.method_10263() + dx, origin.method_10264() + dy, origin.method_10260() + dz);
                    class_2680 state = world.method_8320(src);
                    class_2248 block = state.method_26204();
                    // Blocks that pass both checks keep their offsets, so the copy keeps the
                    // source's shape, starting at my.
                    if (!state.method_26215() && !isNaturalBlock(block)) {
                        class_2338 dst = new class_2338(
                                mx + dx, my + dy, mz + dz);
                        world.method_8652(dst, state, 3);
                        copied++;
                    }
                }
            }
        }
        // Nothing is logged when every position was excluded.
        if (copied > 0) {
            FracturedMod.LOGGER.info("[Fractured] Base mirrored {} blocks for {}", copied, player.method_5477().getString());
        }
    }

    private static boolean isNaturalBlock(class_2248 block) {
        // Besides the fixed list, any block whose string form contains "water" or "lava" counts as
        // natural.
        return block == class_2246.field_10219 ||
               block == class_2246.field_10566 ||
               block == class_2246.field_10340 ||
               block == class_2246.field_10102 ||
               block == class_2246.field_10255 ||
               block == class_2246.field_9987 ||
               block == class_2246.field_28888 ||
               block == class_2246.field_10491 ||
               block.toString().contains("water") ||
               block.toString().contains("lava");
    }

    private static int findSurfaceY(class_3218 world, int x, int playerY, int z) {
        // The search stays within 20 blocks of playerY, clamped inside the world's height limits.
        int min = Math.max(world.method_31607() + 1, playerY - 20);
        int max = Math.min(world.method_31600() - 2, playerY + 20);
        // The upward search runs first and returns one above the first non-air block that has air
        // above it. For example, with playerY 64 and ground top at 70, it returns 71.
        for (int y = playerY; y <= max; y++) {
            class_2338 p = new class_2338(x, y, z);
            if (!world.method_8320(p).method_26215() && world.method_8320(p.method_10084()).method_26215()) return y + 1;
        }
        for (int y = playerY - 1; y >= min; y--) {
            class_2338 p = new class_2338(x, y, z);
            if (!world.method_8320(p).method_26215() && world.method_8320(p.method_10084()).method_26215()) return y + 1;
        }
        // If no such block exists in range, the player's own Y is used.
        return playerY;
    }
}
