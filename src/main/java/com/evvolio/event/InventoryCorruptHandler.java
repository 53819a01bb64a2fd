/*
 * Every so often, renames one random non-empty item in each online player's inventory with a short
 * red name, leaving the item itself unchanged. A per-player due tick is kept in a map and checked
 * every server tick; when it passes, a new due tick is drawn first and then one slot holding
 * something is picked.
 */
package com.evvolio.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class InventoryCorruptHandler {
    private static final Random RANDOM = new Random();
    private static long tick = 0;
    /**
     * Each player's next due tick on this class's own counter; entries are never removed, so a
     * player who leaves keeps their timer and may be hit on their first tick back if it has
     * passed.
     */
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();
    private static final String[] NAMES = {
        "it followed you home", "don't use this", "he touched this", "throw it away",
        "it's watching", "??????????", "not yours", "leave it", "corrupted", "run"
    };
 
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(InventoryCorruptHandler::onTick);
    }
 
    private static void onTick(MinecraftServer server) {
        tick++;
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            // A player seen for the first time gets 54000 + nextInt(36000) ticks, 45 to just under
            // 75 minutes at 20 ticks per second; putIfAbsent leaves existing timers alone.
            COOLDOWNS.putIfAbsent(uuid, tick + 54_000 + RANDOM.nextInt(36_000));
            if (tick < COOLDOWNS.get(uuid)) continue;
            // The next due tick is drawn before corrupting, so a player with no eligible item
            // still waits a full new interval.
            COOLDOWNS.put(uuid, tick + 54_000 + RANDOM.nextInt(36_000));
            corruptRandomItem(player);
        }
    }
 
    private static void corruptRandomItem(class_3222 player) {
        List<Integer> candidates = new ArrayList<>();
        // Scans every slot index from 0 up to the size the inventory reports, collecting indexes
        // rather than stacks.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            // A slot counts only if its stack is not empty and is not the one excluded item type.
            if (!stack.method_7960() && stack.method_7909() != class_1802.field_8162)
                candidates.add(i);
        }
        // An inventory with nothing eligible is skipped silently.
        if (candidates.isEmpty()) return;
 
        // Each eligible slot is equally likely; a stack of 64 counts once, like a single item.
        int slot = candidates.get(RANDOM.nextInt(candidates.size()));
        class_1799 stack = player.method_31548().method_5438(slot);
        String name = NAMES[RANDOM.nextInt(NAMES.length)];
 
        // Rename the item — don't change the item itself
        stack.method_7977(class_2561.method_43470(name)
            .method_27695(new class_124[]{class_124.field_1079, class_124.field_1056}));
        player.method_31548().method_5431();
    }
}
