package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Client-side visuals / audio for World Generation Horror events.
 *
 * SKY_CRACK       — dark crack lines drawn as a HUD overlay
 * CAVE_SOUND_EAR  — plays a random ambient cave sound to the player
 * ITEM_NAME_GLITCH— repeatedly replaces the held item's name with random
 *                   digits for a few seconds
 * Flicker         — rare random full-screen darkening flicker
 */
@Environment(EnvType.CLIENT)
public class WorldHorrorClient {

    private static final Random RANDOM = new Random();

    // ── SKY CRACK ─────────────────────────────────────────────────────────────
    private static int crackTicks = 0;
    private static final int CRACK_DURATION = 400;
    private static final int[][] crackSeeds = new int[8][4]; // x1,y1,x2,y2 per segment

    // ── FLICKER ───────────────────────────────────────────────────────────────
    private static int flickerTicks = 0;
    private static float flickerAlpha = 0f;

    // ── ITEM NAME GLITCH ──────────────────────────────────────────────────────
    private static int glitchTicks = 0;
    private static int glitchCycle = 0;   // alternates between corrupted and real name
    private static final int GLITCH_DURATION = 200;
    private static String originalName = null;
    private static class_1799 glitchedStack = null; // the item the glitch names, held or not
    private static boolean nameGlitching = false;

    public static void register() {

        // Sky crack lines
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.SKY_CRACK, (client, handler, buf, sender) -> client.execute(() -> {
            crackTicks = CRACK_DURATION;
            for (int[] s : crackSeeds) {
                s[0] = RANDOM.nextInt(1000);
                s[1] = RANDOM.nextInt(400);
                s[2] = s[0] + RANDOM.nextInt(200) - 100;
                s[3] = s[1] + RANDOM.nextInt(150);
            }
        }));

        // Cave sounds in ear
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.CAVE_SOUND_EAR, (client, handler, buf, sender) -> client.execute(() -> {
            // Vanilla ambient sounds
            String[] sounds = {
                    "minecraft:ambient.cave",
                    "minecraft:entity.enderman.stare",
                    "minecraft:ambient.basalt_deltas.loop",
                    "minecraft:ambient.soul_sand_valley.loop",
            };
            String id = sounds[RANDOM.nextInt(sounds.length)];
            class_3414 snd = class_7923.field_41172.method_10223(new class_2960(id));
            if (snd != null && client.field_1724 != null) {
                client.method_1483().method_4873(class_1109.method_4757(snd, 1.0f, 1.0f));
            }
        }));

        // Held item name glitch
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.ITEM_NAME_GLITCH, (client, handler, buf, sender) -> client.execute(() -> {
            if (client.field_1724 == null) return;
            class_1799 held = client.field_1724.method_6047();
            if (held.method_7960()) return;
            if (originalName == null) { originalName = held.method_7964().getString(); glitchedStack = held; }
            glitchTicks = GLITCH_DURATION;
            nameGlitching = true;
            glitchCycle = 0;
        }));

        ClientTickEvents.END_CLIENT_TICK.register(WorldHorrorClient::onTick);
        HudRenderCallback.EVENT.register(WorldHorrorClient::render);
    }

    private static void onTick(class_310 client) {
        if (client.field_1687 == null) return;

        // Sky crack progress
        if (crackTicks > 0) crackTicks--;

        // Flicker
        if (flickerTicks > 0) {
            flickerTicks--;
            flickerAlpha = (flickerTicks > 0 && flickerTicks % 6 < 3) ? 0.35f : 0f;
        } else if (RANDOM.nextInt(36000) == 0) {
            flickerTicks = 30 + RANDOM.nextInt(30);
        }

        // Item name glitch — cycle between corrupted string and original name
        if (nameGlitching && client.field_1724 != null) {
            glitchTicks--;
            glitchCycle++;
            class_1799 held = glitchedStack;
            if (!held.method_7960()) {
                if (glitchCycle % 5 == 0) {
                    // Show corrupted digits
                    StringBuilder nums = new StringBuilder();
                    int length = 6 + RANDOM.nextInt(6);
                    for (int i = 0; i < length; i++) nums.append(RANDOM.nextInt(10));
                    held.method_7977(class_2561.method_43470(nums.toString()).method_27692(class_124.field_1079));
                } else if (glitchCycle % 5 == 2 && originalName != null) {
                    // Show real name briefly
                    held.method_7977(class_2561.method_43470(originalName).method_27692(class_124.field_1068));
                }
            }
            if (glitchTicks <= 0) {
                // Restore original name
                if (!held.method_7960() && originalName != null) {
                    held.method_7977(class_2561.method_43470(originalName).method_27692(class_124.field_1068));
                }
                nameGlitching = false;
                originalName = null;
                glitchedStack = null;
            }
        }
    }

    private static void render(class_332 ctx, float delta) {
        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // ── Sky crack lines ────────────────────────────────────────────
        if (crackTicks > 0 && client.field_1687 != null) {
            // Fades out over the last 40 ticks
            float t = Math.min(1f, crackTicks / 40.0f);
            int a = (int)(t * 160);
            int color = (a << 24) | 0x000000;
            for (int[] s : crackSeeds) {
                // Scale seeds to screen
                int x1 = s[0] * w / 1000;
                int y1 = s[1] * h / 400;
                int x2 = s[2] * w / 1000;
                int y2 = s[3] * h / 400;
                // Draw a jagged line approximated with 1x2 px fills
                int steps = Math.max(Math.abs(x2-x1), Math.abs(y2-y1));
                if (steps < 1) continue;
                for (int i = 0; i <= steps; i++) {
                    int cx = x1 + (x2-x1)*i/steps + (RANDOM.nextInt(3)-1);
                    int cy = y1 + (y2-y1)*i/steps;
                    ctx.method_25294(cx, cy, cx+1, cy+2, color);
                }
            }
        }

        // ── Screen flicker dark overlay ───────────────────────────────
        if (flickerAlpha > 0f) {
            int a = (int)(flickerAlpha * 255);
            ctx.method_25294(0, 0, w, h, (a << 24) | 0x000000);
        }
    }
}
