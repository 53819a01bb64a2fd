/*
 * Runs a set of randomly timed events for each player from the server's end-of-tick callback:
 * spawn point drift, swapping two stacks in a nearby chest at night, three client effects sent as
 * empty packets, and a doubled stone step sound while a player stays put. Each event keeps its own
 * map from player UUID to the tick at which it next fires. An entry is seeded the first time the
 * player is seen, and it is given a fresh random delay each time the event fires. All deadlines
 * are absolute values of one shared tick counter, so the counter and the maps must stay in step.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.util.ArrayList;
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
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class WorldHorrorHandler {
    private static final Random RANDOM = new Random();
    /**
     * Counts callbacks since registration; nothing here saves it or the maps, so every deadline
     * starts over when the JVM restarts.
     */
    private static long tick = 0;

    /**
     * Entries are never removed, so a player who leaves keeps their deadlines; if one has passed
     * while they were away, that event fires on their first tick back.
     */
    private static final Map<UUID, Long> SPAWN_CD     = new HashMap<>();
    private static final Map<UUID, Long> BASE_CD      = new HashMap<>();
    private static final Map<UUID, Long> CAVE_CD      = new HashMap<>();
    private static final Map<UUID, Long> SKY_CD       = new HashMap<>();
    private static final Map<UUID, Long> ITEMGLITCH_CD= new HashMap<>();
    private static final Map<UUID, Long> FOOTSTEP_CD  = new HashMap<>();
    /**
     * Block position from the previous tick, the only input to the standing-still test.
     */
    private static final Map<UUID, class_2338> LAST_POS = new HashMap<>();
    /**
     * Daemon timer, so it never keeps the JVM alive; it is used only to delay the second footstep.
     */
    private static final Timer TIMER = new Timer("fractured-world-horror", true);

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(WorldHorrorHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] WorldHorrorHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        tick++;
        for (class_3222 player : server.method_3760().method_14571()) {
            // Players outside a class_3218 world are skipped entirely, and none of their deadlines
            // are seeded.
            if (!(player.method_37908() instanceof class_3218 serverWorld)) continue;
            UUID uuid = player.method_5667();

            // --- Spawn point drift: 35–65 min ---
            SPAWN_CD.putIfAbsent(uuid, tick + 42000 + RANDOM.nextInt(36000));
            // The putIfAbsent call just above guarantees this get is never null.
            if (tick >= SPAWN_CD.get(uuid)) {
                // Re-arming happens before the effect runs. For example, at tick 1000 the next
                // deadline falls between 43000 and 78999, which is 35–65 min at 20 ticks per
                // second.
                SPAWN_CD.put(uuid, tick + 42000 + RANDOM.nextInt(36000));
                driftSpawnPoint(player, serverWorld);
            }

            // --- Chest rearrangement: 40–70 min, only at night ---
            long tod = serverWorld.method_8532() % 24000L;
            BASE_CD.putIfAbsent(uuid, tick + 48000 + RANDOM.nextInt(36000));
            // If the deadline passes during the day, it is left unchanged and stays overdue, so
            // the swap fires on the first tick whose time of day falls in 13000–23000.
            if (tick >= BASE_CD.get(uuid) && tod >= 13000 && tod <= 23000) {
                BASE_CD.put(uuid, tick + 48000 + RANDOM.nextInt(36000));
                rearrangeNearbyChest(player, serverWorld);
            }

            // --- Cave sound: 20–40 min ---
            CAVE_CD.putIfAbsent(uuid, tick + 24000 + RANDOM.nextInt(24000));
            if (tick >= CAVE_CD.get(uuid)) {
                CAVE_CD.put(uuid, tick + 24000 + RANDOM.nextInt(24000));
                ServerPlayNetworking.send(player, FracturedPackets.CAVE_SOUND_EAR, PacketByteBufs.empty());
            }

            // --- Sky crack: 50–80 min ---
            SKY_CD.putIfAbsent(uuid, tick + 60000 + RANDOM.nextInt(36000));
            if (tick >= SKY_CD.get(uuid)) {
                SKY_CD.put(uuid, tick + 60000 + RANDOM.nextInt(36000));
                ServerPlayNetworking.send(player, FracturedPackets.SKY_CRACK, PacketByteBufs.empty());
            }

            // --- Item name glitch: 8–17 min ---
            ITEMGLITCH_CD.putIfAbsent(uuid, tick + 9600 + RANDOM.nextInt(10800));
            if (tick >= ITEMGLITCH_CD.get(uuid)) {
                ITEMGLITCH_CD.put(uuid, tick + 9600 + RANDOM.nextInt(10800));
                ServerPlayNetworking.send(player, FracturedPackets.ITEM_NAME_GLITCH, PacketByteBufs.empty());
            }

            // --- Footstep when standing still: 15–25 min ---
            class_2338 curPos  = player.method_24515();
            // On the first tick a player is seen, lastPos defaults to curPos, so that tick already
            // counts as standing.
            class_2338 lastPos = LAST_POS.getOrDefault(uuid, curPos);
            // Standing means the block position is unchanged since the last tick and method_5715
            // returns false.
            boolean standing = curPos.equals(lastPos) && !player.method_5715();
            LAST_POS.put(uuid, curPos);
            FOOTSTEP_CD.putIfAbsent(uuid, tick + 18000 + RANDOM.nextInt(12000));
            // A due footstep waits for a tick where the player stands still; moving only delays
            // it.
            if (standing && tick >= FOOTSTEP_CD.get(uuid)) {
                FOOTSTEP_CD.put(uuid, tick + 18000 + RANDOM.nextInt(12000));
                // First step at volume 0.6 and pitch 0.9–1.1, at the player's position.
                serverWorld.method_8396(null, player.method_24515(),
                        class_7923.field_41172.method_10223(new class_2960("minecraft:block.stone.step")),
                        class_3419.field_15248, 0.6f, 0.9f + RANDOM.nextFloat() * 0.2f);
                // The echo plays 1500 ms later; the timer thread hands it back to the server
                // thread through server.execute. It reuses the player and world captured on this
                // tick and plays only if method_5805 is true.
                TIMER.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        server.execute(() -> {
                            if (player.method_5805())
                                serverWorld.method_8396(null, player.method_24515(),
                                        class_7923.field_41172.method_10223(new class_2960("minecraft:block.stone.step")),
                                        class_3419.field_15248, 0.55f, 0.85f + RANDOM.nextFloat() * 0.2f);
                        });
                    }
                }, 1500L);
            }
        }
    }

    private static void driftSpawnPoint(class_3222 player, class_3218 world) {
        // The parameter is swapped for the world returned for the spawn's dimension key, so the
        // surface search and the new spawn use that world.
        world = world.method_8503().method_3847(player.method_26281()); // the spawn's own dimension
        class_2338 current = player.method_26280();
        // Falls back to the world's method_43126 position when the player has no spawn set.
        class_2338 ref = current != null ? current : world.method_43126();
        // nextInt(41) - 20 gives an offset of -20..20 on each axis, so the spawn moves at most 20
        // blocks in x and in z.
        int dx = RANDOM.nextInt(41) - 20;
        int dz = RANDOM.nextInt(41) - 20;
        class_2338 newSpawn = ref.method_10069(dx, 0, dz);
        int sy = findSurfaceY(world, newSpawn.method_10263(), ref.method_10264(), newSpawn.method_10260());
        newSpawn = new class_2338(newSpawn.method_10263(), sy, newSpawn.method_10260());
        player.method_26284(world.method_27983(), newSpawn, 0f, true, false);
        FracturedMod.LOGGER.info("[Fractured] Spawn drifted for {}", player.method_5477().getString());
    }

    private static void rearrangeNearbyChest(class_3222 player, class_3218 world) {
        class_2338 origin = player.method_24515();
        List<class_2338> chests = new ArrayList<>();
        // Scans 31 × 9 × 31 = 8649 positions: ±15 horizontally, and from 3 below to 5 above the
        // player.
        for (int dx = -15; dx <= 15; dx++)
            for (int dy = -3; dy <= 5; dy++)
                for (int dz = -15; dz <= 15; dz++) {
                    class_2338 pos = origin.method_10069(dx, dy, dz);
                    if (world.method_8321(pos) instanceof class_2595) chests.add(pos);
                }
        // The cooldown was already re-armed by the caller, so with no chest nearby this cycle is
        // simply lost.
        if (chests.isEmpty()) return;

        class_2338 chest = chests.get(RANDOM.nextInt(chests.size()));
        if (!(world.method_8321(chest) instanceof class_2595 chestEntity)) return;

        List<Integer> filledSlots = new ArrayList<>();
        for (int i = 0; i < chestEntity.method_5439(); i++)
            if (!chestEntity.method_5438(i).method_7960()) filledSlots.add(i);
        // A swap needs two filled slots; empty slots are never chosen.
        if (filledSlots.size() < 2) return;

        int slotA = filledSlots.get(RANDOM.nextInt(filledSlots.size()));
        int slotB = filledSlots.get(RANDOM.nextInt(filledSlots.size()));
        // The two picks are independent, so with n filled slots there is a 1/n chance they match
        // and nothing changes this cycle.
        if (slotA == slotB) return;

        // Slot A is copied before it is overwritten, so its stack survives to go into slot B.
        class_1799 tmp = chestEntity.method_5438(slotA).method_7972();
        chestEntity.method_5447(slotA, chestEntity.method_5438(slotB).method_7972());
        chestEntity.method_5447(slotB, tmp);
        chestEntity.method_5431();
        FracturedMod.LOGGER.info("[Fractured] Chest rearranged for {}", player.method_5477().getString());
    }

    private static int findSurfaceY(class_3218 world, int x, int playerY, int z) {
        // Limits the search to ±20 around playerY, and to between one above the world bottom and
        // two below the top, so p.method_10084() stays inside the world.
        int min = Math.max(world.method_31607() + 1, playerY - 20);
        int max = Math.min(world.method_31600() - 2, playerY + 20);
        // Searches upward first, then downward, for a state that fails method_26215 with one above
        // that passes, and returns the y above it. For example, with playerY 64 and that pair at
        // 70/71, the result is 71.
        for (int y = playerY; y <= max; y++) {
            class_2338 p = new class_2338(x, y, z);
            if (!world.method_8320(p).method_26215() && world.method_8320(p.method_10084()).method_26215()) return y + 1;
        }
        for (int y = playerY - 1; y >= min; y--) {
            class_2338 p = new class_2338(x, y, z);
            if (!world.method_8320(p).method_26215() && world.method_8320(p.method_10084()).method_26215()) return y + 1;
        }
        // If nothing matches within ±20, the reference height is kept.
        return playerY;
    }
}
