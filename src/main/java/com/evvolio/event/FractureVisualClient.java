/*
 * Client-side counterpart that turns server packets into timed screen, sound and camera effects.
 * Each receiver passes its work to client.execute and only sets a countdown or random parameters.
 * onTick counts those down once per client tick, and render draws overlays while they are nonzero,
 * so the static fields are the only link between the three. The synced fracture level also drives
 * a slowly drifting FOV offset exposed through getFovOffset, random edge flickers from level 25,
 * and a full-screen dark tint from level 75.
 */
package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

/**
 * Runs on the CLIENT side only.
 * Handles all fracture-related viewport effects, FOV drift,
 * screen glitches, and the ash overlay triggered by the server.
 */
@Environment(EnvType.CLIENT)
public class FractureVisualClient {

    /**
     * Shared by the receivers, the tick and the render hook for every random choice.
     */
    private static final Random RANDOM = new Random();

    // Latest fracture level received from server
    public static float clientFractureLevel = 0f;

    // Reality warp state
    private static int   warpTicks      = 0;
    /**
     * Scales both the number and the opacity of warp streaks; each warp packet sets a value in
     * [0.5, 2.0).
     */
    private static float warpIntensity  = 0f;
    /**
     * Warp length in ticks; render fades the alpha linearly as warpTicks falls from this value to
     * 0.
     */
    private static final int WARP_DURATION = 60;

    // FOV drift
    private static float fovOffset = 0f;
    /**
     * fovOffset eases toward this value each tick, and a new target is picked every 120 ticks.
     */
    private static float fovTarget = 0f;
    private static int   fovTimer  = 0;

    // Screen flicker
    private static int flickerTicks = 0;
    /**
     * Selects where a flicker draws; picked from 0 to 3.
     */
    private static int flickerSide  = 0;

    // Fog vignette
    private static int fogTicks = 0;

    // Distant silence
    private static int silenceTicks = 0;
    /**
     * Volume captured when a silence begins, or -1 when nothing is held; onTick restores it only
     * when it is 0 or more.
     */
    private static float savedVolume = -1f;

    // Control loss (cursor drift)
    private static int controlTicks = 0;
    /**
     * Latest random yaw nudge, within ±0.2; jitterY is the pitch nudge, within ±0.1.
     */
    private static float jitterX = 0f;
    private static float jitterY = 0f;

    // Ash particles
    private static int ashTicks = 0;
    /**
     * Twenty screen points, each an x and a y, rerolled on every particles packet and drawn as
     * single pixels.
     */
    private static final int[][] ashPositions = new int[20][2];

    public static void register() {

        // ---- receive server packets ----

        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.FRACTURE_SYNC,
            (client, handler, buf, sender) -> {
                // The float is read from buf right here in the receiver; only the assignment is
                // passed to client.execute.
                float lvl = buf.readFloat();
                client.execute(() -> clientFractureLevel = lvl);
            });

        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.FRACTURE_WARP,
            (client, handler, buf, sender) -> {
                client.execute(() -> {
                    warpTicks     = WARP_DURATION;
                    // Example: an intensity of 1.0 makes render draw 3 streaks starting at alpha
                    // 40; 1.9 gives 5 streaks starting at 76.
                    warpIntensity = 0.5f + RANDOM.nextFloat() * 1.5f;
                });
            });

        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.FRACTURE_PARTICLES,
            (client, handler, buf, sender) -> {
                client.execute(() -> {
                    // Lasts 120 to 239 ticks.
                    ashTicks = 120 + RANDOM.nextInt(120);
                    for (int[] pos : ashPositions) {
                        // Without a window the old positions are kept; Math.max keeps nextInt from
                        // receiving a zero bound.
                        if (client.method_22683() != null) {
                            pos[0] = RANDOM.nextInt(Math.max(1, client.method_22683().method_4486()));
                            pos[1] = RANDOM.nextInt(Math.max(1, client.method_22683().method_4502()));
                        }
                    }
                });
            });

        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.FRACTURE_FOG,
            (client, handler, buf, sender) -> {
                // Lasts 200 to 399 ticks.
                client.execute(() -> fogTicks = 200 + RANDOM.nextInt(200));
            });

        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.FRACTURE_SILENCE,
            (client, handler, buf, sender) -> {
                client.execute(() -> {
                    // Ignoring a new silence while one is running keeps savedVolume holding the
                    // real level instead of the muted 0.
                    if (silenceTicks > 0) return;
                    // Lasts 100 to 199 ticks.
                    silenceTicks = 100 + RANDOM.nextInt(100);
                    savedVolume = (float)((double) client.field_1690
                        .method_45578(class_3419.field_15250).method_41753());
                    // The category stays at 0 until onTick writes savedVolume back.
                    client.field_1690.method_45578(class_3419.field_15250).method_41748(0.0);
                });
            });

        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.FRACTURE_CONTROL,
            (client, handler, buf, sender) -> {
                // Lasts 60 to 119 ticks.
                client.execute(() -> controlTicks = 60 + RANDOM.nextInt(60));
            });

        // ---- render / tick hooks ----

        ClientTickEvents.END_CLIENT_TICK.register(FractureVisualClient::onTick);
        HudRenderCallback.EVENT.register(FractureVisualClient::render);
    }

    // ------------------------------------------------------------------
    // Per-tick update
    // ------------------------------------------------------------------
    private static void onTick(class_310 client) {
        if (client.field_1687 == null && silenceTicks == 0) return; // a silence runs out also after the player leaves the world

        // Reality warp countdown
        if (warpTicks > 0) warpTicks--;

        // Ash countdown
        if (ashTicks > 0) ashTicks--;

        // Fog countdown
        if (fogTicks > 0) fogTicks--;

        // Distant silence countdown - restore volume when done
        if (silenceTicks > 0) {
            silenceTicks--;
            // Restores only when the countdown reaches exactly 0, then clears the saved value so
            // it is never applied twice.
            if (silenceTicks == 0 && savedVolume >= 0) {
                client.field_1690.method_45578(class_3419.field_15250).method_41748((double) savedVolume);
                savedVolume = -1f;
            }
        }

        // Control loss cursor jitter
        if (controlTicks > 0) {
            controlTicks--;
            // Nudges on every third tick, so a 90-tick control loss applies 30 nudges.
            if (controlTicks % 3 == 0) {
                jitterX = (RANDOM.nextFloat() - 0.5f) * 0.4f;
                jitterY = (RANDOM.nextFloat() - 0.5f) * 0.2f;
                // Without a player the jitter values still change, but nothing is applied.
                if (client.field_1724 != null) {
                    client.field_1724.method_36456(client.field_1724.method_36454() + jitterX);
                    client.field_1724.method_36457(client.field_1724.method_36455() + jitterY);
                }
            }
        }

        // FOV drift - update every 120 ticks
        fovTimer++;
        if (fovTimer >= 120) {
            fovTimer = 0;
            // The drift range grows with the level: at 60 the target falls within ±3, at 100
            // within ±5.
            float maxDrift = (clientFractureLevel / 100f) * 5f;
            fovTarget = (RANDOM.nextFloat() - 0.5f) * 2f * maxDrift;
        }
        // Smoothly lerp to target
        fovOffset = class_3532.method_16439(0.05f, fovOffset, fovTarget);

        // Occasional screen flicker at phase 2+
        if (clientFractureLevel >= FractureSystem.PHASE_2 && flickerTicks == 0) {
            if (RANDOM.nextInt(2400) == 0) {  // ~once per 2 min at phase 2
                // Lasts 2 to 4 ticks.
                flickerTicks = 2 + RANDOM.nextInt(3);
                flickerSide  = RANDOM.nextInt(4);
            }
        }
        if (flickerTicks > 0) flickerTicks--;
    }

    // ------------------------------------------------------------------
    // Screen overlay rendering
    // ------------------------------------------------------------------
    private static void render(class_332 ctx, float delta) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn outside a world or while field_1842 is set.
        if (client.field_1687 == null) return;
        if (client.field_1690.field_1842) return;

        int sw = client.method_22683().method_4486();
        int sh = client.method_22683().method_4502();

        // ---- Reality warp: horizontal streak lines ----
        if (warpTicks > 0) {
            // t falls from 1 toward 0. Example: intensity 1.5 with 30 ticks left gives t of 0.5
            // and alpha of 30.
            float t = (float) warpTicks / WARP_DURATION;
            int alpha = (int)(t * 40 * warpIntensity);
            int lines = (int)(warpIntensity * 3);
            for (int i = 0; i < lines; i++) {
                int lineY = RANDOM.nextInt(sh);
                // The shift is at most about ±4 times the intensity. A positive shift moves the
                // streak's left end in; a negative shift pulls its right end short of the screen
                // edge.
                int shift = (int)((RANDOM.nextFloat() - 0.5f) * warpIntensity * 8);
                ctx.method_25294(Math.max(0, shift), lineY, Math.min(sw, sw + shift), lineY + 1,
                    (alpha << 24) | 0xCC0000);
            }
        }

        // ---- Ash particles ----
        if (ashTicks > 0) {
            for (int[] pos : ashPositions) {
                // Semi-transparent black dots one pixel in size.
                ctx.method_25294(pos[0], pos[1], pos[0] + 1, pos[1] + 1, 0x88000000);
            }
        }

        // ---- Ambient fog vignette ----
        if (fogTicks > 0) {
            // Full strength until the last 60 ticks, then fading. Example: 30 ticks left gives a
            // fade of 0.5 and an alpha of 30.
            float fade = Math.min(1f, (float) fogTicks / 60f);
            int a = (int)(fade * 60);
            // Top and bottom haze
            int edge = (int)(Math.min(sw, sh) * 0.25f);
            ctx.method_25296(0, 0,    sw, edge,  (a << 24) | 0x000000, 0x00000000);
            ctx.method_25296(0, sh - edge, sw, sh, 0x00000000, (a << 24) | 0x000000);
        }

        // ---- Screen flicker ----
        if (flickerTicks > 0) {
            // A fixed alpha of 80 over a 30-pixel band, along the top for side 2 and along the
            // bottom for side 3.
            int a = 80;
            int w = 30;
            switch (flickerSide) {
                case 2 -> ctx.method_25294(0, 0,        sw, w,       a << 24);
                case 3 -> ctx.method_25294(0, sh - w,   sw, sh,      a << 24);
                default -> { }
            }
        }

        // ---- Phase 4-5: persistent dark haze ----
        if (clientFractureLevel >= FractureSystem.PHASE_4) {
            // Rises from 0 at level 75 through 0.6 at 90 to 1 at 100, which gives alpha values
            // from 0 up to 30.
            float intensity = (clientFractureLevel - FractureSystem.PHASE_4) / 25f;
            int a = (int)(intensity * 30);
            ctx.method_25294(0, 0, sw, sh, (a << 24) | 0x000000);
        }
    }

    /** Current FOV drift offset. */
    public static float getFovOffset() {
        return fovOffset;
    }
}
