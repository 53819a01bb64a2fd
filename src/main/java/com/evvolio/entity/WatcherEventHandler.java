package com.evvolio.entity;

import com.evvolio.FracturedMod;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1767;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2741;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_8242;
import net.minecraft.server.MinecraftServer;

public class WatcherEventHandler {

    // ── Spawn gate (once per player per world, kept in the world's folder) ──────
    private static final Set<UUID> HAS_SPAWNED = new HashSet<>();
    private static File dataFile = null;

    // ── Scheduler (server tick based) ─────────────────────────────────────────
    private record ScheduledAction(long triggerTick, Runnable action) {}
    private static final List<ScheduledAction> PENDING = new ArrayList<>();
    private static long currentTick = 0;

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            dataFile = new File(server.method_27050(class_5218.field_24188).toFile(), "fractured_watcher.dat");
            HAS_SPAWNED.clear();
            try {
                if (dataFile.exists()) for (String line : Files.readAllLines(dataFile.toPath())) HAS_SPAWNED.add(UUID.fromString(line.trim()));
            } catch (Exception ignored) {}
        });
        ServerTickEvents.END_SERVER_TICK.register(WatcherEventHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] WatcherEventHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        currentTick++;

        // Run due scheduled actions
        List<ScheduledAction> toRun  = new ArrayList<>();
        List<ScheduledAction> toKeep = new ArrayList<>();
        for (var action : PENDING) {
            if (currentTick >= action.triggerTick()) toRun.add(action);
            else toKeep.add(action);
        }
        PENDING.clear();
        PENDING.addAll(toKeep);
        for (var action : toRun) action.action().run();

        // Trigger the event the first time each player sleeps
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_6113() && !HAS_SPAWNED.contains(player.method_5667())) {
                HAS_SPAWNED.add(player.method_5667());
                try { Files.write(dataFile.toPath(), HAS_SPAWNED.stream().map(UUID::toString).toList()); } catch (Exception ignored) {}
                triggerWatcherEvent(player, server);
            }
        }
    }

    private static void schedule(long delayTicks, Runnable action) {
        PENDING.add(new ScheduledAction(currentTick + delayTicks, action));
    }

    // ── Event chain ───────────────────────────────────────────────────────────

    private static void triggerWatcherEvent(class_3222 player, MinecraftServer server) {
        FracturedMod.LOGGER.info("[Fractured] Watcher event for {}", player.method_5477().getString());

        player.method_7358(true, true);

        // Phase 1 — sign spawns immediately
        spawnSign(player, "don't go", "to sleep", "he is here", "");

        // Phase 2 — join message after 1 second
        schedule(20L, () -> {
            server.method_3760().method_43514(
                class_2561.method_43470("T\u0337h\u0338e\u0335 \u0336W\u0337a\u0338t\u0335c\u0336h\u0337e\u0338r\u0335 joined the game")
                    .method_27692(class_124.field_1054),
                false
            );

            // Sub-phase — rushing message + entity spawn after 0.75s
            schedule(15L, () -> {
                class_2561 chatMsg = class_2561.method_43470("<")
                    .method_10852(class_2561.method_43470("T\u0337h\u0338e\u0335 \u0336W\u0337a\u0338t\u0335c\u0336h\u0337e\u0338r\u0335")
                        .method_27692(class_124.field_1079))
                    .method_10852(class_2561.method_43470("> "))
                    .method_10852(class_2561.method_43470("R\u0337U\u0338N\u0335 \u0336H\u0337E\u0338 \u0335I\u0336S\u0337 \u0338H\u0335E\u0336R\u0337E\u0338")
                        .method_27692(class_124.field_1061));
                server.method_3760().method_43514(chatMsg, false);

                spawnWatcher(player);
            });
        });
    }

    // ── The Watcher entity ────────────────────────────────────────────────────

    private static void spawnWatcher(class_3222 player) {
        class_1937 world = player.method_37908();
        Random rnd = new Random();

        // 15–20 blocks away, any direction
        int dist = 15 + rnd.nextInt(6);
        int angle = rnd.nextInt(360);
        double offsetX = Math.cos(Math.toRadians(angle)) * dist;
        double offsetZ = Math.sin(Math.toRadians(angle)) * dist;

        int spawnX = (int) Math.floor(player.method_23317() + offsetX);
        int spawnZ = (int) Math.floor(player.method_23321() + offsetZ);
        int spawnY = findSurfaceY(world, spawnX, (int) player.method_23318(), spawnZ);

        TheWatcherEntity watcher = FracturedEntities.THE_WATCHER.method_5883(world);
        if (watcher == null) return;

        watcher.method_5808(spawnX + 0.5, spawnY, spawnZ + 0.5,
            angle + 180, 0f);
        watcher.setTrackedPlayer(player.method_5667());
        world.method_8649(watcher);

        FracturedMod.LOGGER.info("[Fractured] Watcher spawned at {},{},{}", spawnX, spawnY, spawnZ);
    }

    // ── Follow-up sign ────────────────────────────────────────────────────────

    public static void spawnFollowUpSign(class_1657 player) {
        if (!(player instanceof class_3222 sp)) return;
        spawnSign(sp, "You shouldn't", "have done", "that", "");
    }

    // ── Helper: place a sign near the player ──────────────────────────────────

    private static void spawnSign(class_3222 player, String l1, String l2, String l3, String l4) {
        class_1937 world = player.method_37908();

        // Find a free spot near the player
        class_2338 bestPos = findSignPos(world, player);
        if (bestPos == null) {
            FracturedMod.LOGGER.warn("[Fractured] Could not find a valid sign position for {}",
                player.method_5477().getString());
            return;
        }

        // Determine the rotation so sign faces the player
        float yaw = player.method_36454();
        int rotation = Math.round(((yaw % 360f) + 360f) % 360f / 22.5f);
        rotation = (rotation + 8) & 15;

        world.method_8501(bestPos,
            class_2246.field_10121.method_9564().method_11657(class_2741.field_12532, rotation));

        if (!(world.method_8321(bestPos) instanceof class_2625 sign)) return;

        class_2561[] lines = {
            class_2561.method_43470(l1).method_27692(class_124.field_1079),
            class_2561.method_43470(l2).method_27692(class_124.field_1079),
            class_2561.method_43470(l3).method_27692(class_124.field_1061),
            class_2561.method_43470(l4),
        };
        sign.method_49840(new class_8242(lines, lines, class_1767.field_7964, false), true);
        FracturedMod.LOGGER.info("[Fractured] Sign placed at {}", bestPos);
    }

    /**
     * Finds a viable sign position near the player using their facing direction.
     * Tries forward first, then different heights/sides if blocked.
     */
    private static class_2338 findSignPos(class_1937 world, class_3222 player) {
        float yaw = player.method_36454();
        double sin = -Math.sin(Math.toRadians(yaw));
        double cos =  Math.cos(Math.toRadians(yaw));
        // Forward direction (dominant axis)
        int fx = (int) Math.round(sin);
        int fz = (int) Math.round(cos);
        // Right direction (perpendicular)
        int rx = (int) Math.round(cos);
        int rz = (int) Math.round(-sin);

        class_2338 base = player.method_24515();
        int py = base.method_10264();

        // Each entry: {forward, right, starting Y offset}; three heights are tried per entry
        int[][] candidates = {
            {1, 0,  0}, {2, 0,  0}, {3, 0,  0},  // forward 1–3 at player height
            {1, 0,  1}, {1, 0, -1},                 // forward 1, starting 1 up / 1 down
            {0, 1,  0}, {0,-1,  0},                 // 1 right / 1 left
            {1, 0,  2}, {1, 0, -2},                 // forward 1, starting 2 up / 2 down
            {2, 0,  1}, {2, 0, -1},
            {1, 0, -1}, {1, 0,  1},
            { 0, 0,  1}, {0, 0, -1},               // player's own column, starting 1 up / 1 down
        };

        for (int[] c : candidates) {
            int spawnX = base.method_10263() + fx * c[0] + rx * c[1];
            int spawnZ = base.method_10260() + fz * c[0] + rz * c[1];
            // Try a few Y values
            for (int dy = c[2]; dy <= c[2] + 2; dy++) {
                class_2338 pos = new class_2338(spawnX, py + dy, spawnZ);
                if (isReplaceable(world, pos)) return pos;
            }
        }
        // Last resort — one block above player, if free
        return isReplaceable(world, base.method_10084()) ? base.method_10084() : null;
    }

    private static boolean isReplaceable(class_1937 world, class_2338 pos) {
        return world.method_8320(pos).method_45474();
    }

    /**
     * Scans up and down from playerY at (x,z) to find the actual ground surface.
     * Returns the Y coordinate where the entity should stand (feet level).
     */
    private static int findSurfaceY(class_1937 world, int x, int playerY, int z) {
        // Scan up to 30 blocks above and below — covers hills, cliffs, valleys
        int searchMin = Math.max(world.method_31607() + 1, playerY - 30);
        int searchMax = Math.min(world.method_31600() - 2,   playerY + 30);

        // First scan upward
        for (int y = playerY; y <= searchMax; y++) {
            class_2338 feet  = new class_2338(x, y,     z);
            class_2338 above = new class_2338(x, y + 1, z);
            if (!world.method_8320(feet).method_26215() && world.method_8320(above).method_26215()) {
                return y + 1; // stand on top of this block
            }
        }
        // Then scan downward
        for (int y = playerY - 1; y >= searchMin; y--) {
            class_2338 feet  = new class_2338(x, y,     z);
            class_2338 above = new class_2338(x, y + 1, z);
            if (!world.method_8320(feet).method_26215() && world.method_8320(above).method_26215()) {
                return y + 1;
            }
        }
        // Fall back to player Y
        return playerY;
    }
}
