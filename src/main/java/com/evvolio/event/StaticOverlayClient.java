/*
 * On the client, a STATIC_FLASH packet sets a countdown of TOTAL_FRAMES, and each client tick
 * lowers it by one. While it is positive, the HUD callback draws random horizontal black or white
 * bars whose number shrinks as the countdown falls, plus a faint white fill over the whole screen
 * on the first two steps. The packet handler runs through client.execute, so the counter is only
 * changed on the client thread.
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

@Environment(EnvType.CLIENT)
public class StaticOverlayClient {

    /**
     * Lowered once per client tick, not per rendered frame, so 6 lasts 6 ticks and renders within
     * one tick all see the same value.
     */
    private static int flashFrames = 0;
    private static final int TOTAL_FRAMES = 6;
    private static final Random RANDOM = new Random();

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.STATIC_FLASH,
                (client, handler, buf, sender) -> client.execute(() -> flashFrames = TOTAL_FRAMES));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (flashFrames > 0) flashFrames--;
        });

        HudRenderCallback.EVENT.register(StaticOverlayClient::render);
    }

    private static void render(class_332 ctx, float delta) {
        if (flashFrames <= 0) return;
        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // Falls from 6/6 = 1.0 down to 1/6 as the countdown runs out.
        float intensity = (float) flashFrames / TOTAL_FRAMES;

        // Noise lines
        int lineCount = (int)(h * 0.6f * intensity);
        // With h = 480, a full count gives (int)(480 × 0.6 × 1.0) = 288 bars and a count of 3
        // gives 144.
        for (int i = 0; i < lineCount; i++) {
            int y = RANDOM.nextInt(h);
            int lineH = 1 + RANDOM.nextInt(3);
            // Alpha from 80 to 199, placed in the top byte of an ARGB colour.
            int alpha = 80 + RANDOM.nextInt(120);
            // Each bar is either black or white at that alpha.
            int color = RANDOM.nextBoolean() ? (alpha << 24) | 0x000000 : (alpha << 24) | 0xFFFFFF;
            ctx.method_25294(0, y, w, y + lineH, color);
        }

        // Faint white wash over the whole screen on the most intense frames
        if (flashFrames >= TOTAL_FRAMES - 1) {
            // A low-alpha white fill over the whole screen, drawn over the bars.
            ctx.method_25294(0, 0, w, h, 0x22FFFFFF);
        }
    }

}
