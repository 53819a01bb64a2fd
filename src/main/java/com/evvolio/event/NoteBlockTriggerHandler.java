package com.evvolio.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Plays note block sounds around players at night.
 * Two to five notes per trigger, at random pitches.
 *
 * Trigger interval: every 30–90 seconds at night.
 */
public class NoteBlockTriggerHandler {

    private static final Random RANDOM = new Random();
    private static long tick = 0;

    private static final Map<UUID, Long> NEXT_NOTE = new HashMap<>();

    // Note sound pool
    private static final String[] SOUNDS = {
        "minecraft:block.note_block.bass",
        "minecraft:block.note_block.basedrum",
        "minecraft:block.note_block.hat",
        "minecraft:block.note_block.snare",
        "minecraft:block.note_block.pling",
    };

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(NoteBlockTriggerHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        tick++;

        for (class_3222 player : server.method_3760().method_14571()) {
            long tod = player.method_37908().method_8532() % 24000;
            boolean isNight = tod >= 13000 && tod <= 23000;
            if (!isNight) continue;

            UUID uuid = player.method_5667();
            NEXT_NOTE.putIfAbsent(uuid, tick + 800 + RANDOM.nextInt(1_200));

            if (tick < NEXT_NOTE.get(uuid)) continue;

            // Queue 1–4 extra notes on the server thread
            int notes = 1 + RANDOM.nextInt(4);
            for (int i = 0; i < notes; i++) {
                final int delay = i * (8 + RANDOM.nextInt(8));
                server.execute(() -> {
                    playNote(player);
                });
            }

            NEXT_NOTE.put(uuid, tick + 600 + RANDOM.nextInt(1_200)); // 30–90s
            playNote(player);
        }
    }

    private static void playNote(class_3222 player) {
        String soundId = SOUNDS[RANDOM.nextInt(SOUNDS.length)];
        class_3414 sound = class_7923.field_41172.method_10223(
            new class_2960(soundId)
        );
        if (sound == null) return;

        // Place 8–20 blocks away from the player
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double dist = 8 + RANDOM.nextDouble() * 12;
        double x = player.method_23317() + Math.cos(angle) * dist;
        double z = player.method_23321() + Math.sin(angle) * dist;

        float pitch = 0.5f + RANDOM.nextFloat() * 1.5f;

        player.method_37908().method_8396(
            null,
            new class_2338((int)x, (int)player.method_23318(), (int)z),
            sound,
            class_3419.field_15247,
            0.8f, pitch
        );
    }
}
