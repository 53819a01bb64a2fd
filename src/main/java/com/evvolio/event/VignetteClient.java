/*
 * The tick handler turns the number of watching entities into a target and eases the shared
 * intensity field toward it, rising faster than it falls. The HUD callback only reads that field
 * each frame to set how dark the bands are.
 */
package com.evvolio.event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_7923;

/**
 * Darkens the top and bottom edges of the client's HUD while entities from the
 * fractured namespace within 64 blocks are looking at the player.
 */
@Environment(EnvType.CLIENT)
public class VignetteClient {

    /** Smoothed intensity 0.0–1.0 */
    private static float intensity = 0f;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(VignetteClient::onTick);
        HudRenderCallback.EVENT.register(VignetteClient::render);
    }

    private static void onTick(class_310 client) {
        // With no world or player the intensity decays by 0.05 per tick, so 1.0 reaches 0 in 20
        // ticks.
        if (client.field_1687 == null || client.field_1724 == null) {
            intensity = Math.max(0, intensity - 0.05f);
            return;
        }

        class_243 playerEye = client.field_1724.method_33571();
        long watching = 0;

        for (class_1297 e : client.field_1687.method_18112()) {
            if (!class_7923.field_41177.method_10221(e.method_5864()).method_12836().equals("fractured")) continue;
            if (e.method_5739(client.field_1724) > 64f) continue;
            if (isLookingAtPlayer(e, playerEye)) watching++;
        }

        // Map watcher count: 1 = 0.45, 2 = 0.9, 3+ = 1.0
        float target = Math.min(1.0f, watching * 0.45f);

        // Fade in fast, out slow
        float delta = target > intensity ? 0.06f : 0.015f;
        // There are two easing steps per tick. From 0 toward 0.45, the first gives 0.027 and the
        // second 0.027 + 0.423 × 0.08 ≈ 0.061. The final clamp keeps the value in 0–1.
        intensity += (target - intensity) * delta;
        intensity = Math.max(0f, Math.min(1f, intensity + (target - intensity) * 0.08f));
    }

    /**
     * Builds a unit look vector from the entity's yaw and pitch in degrees, so its dot with the
     * normalised direction to the player is the cosine of the angle between them.
     */
    private static boolean isLookingAtPlayer(class_1297 entity, class_243 playerEye) {
        class_243 entityEye = entity.method_33571();
        class_243 toPlayer   = playerEye.method_1020(entityEye).method_1029();
        double yawRad    = Math.toRadians(entity.method_5791());
        double pitchRad  = Math.toRadians(entity.method_36455());
        double lx        = -Math.sin(yawRad) * Math.cos(pitchRad);
        double ly        = -Math.sin(pitchRad);
        double lz        =  Math.cos(yawRad) * Math.cos(pitchRad);
        class_243 look       = new class_243(lx, ly, lz);
        return look.method_1026(toPlayer) > 0.9; // ~25 degree cone
    }

    private static void render(class_332 ctx, float delta) {
        // Below 0.01 nothing is drawn, which skips nearly invisible frames at the tail of a
        // fade-out.
        if (intensity < 0.01f) return;

        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // Dark gradient bands at top and bottom, fading toward the centre
        int alpha = (int)(intensity * 180);
        // alpha << 24 puts alpha in the top byte of a black colour, while 0 is fully transparent.
        // At intensity 1 alpha is 180, and on a 480×270 area each band is 59 pixels tall.
        int edge  = (int)(Math.min(w, h) * 0.22f);

        // Top band
        ctx.method_25296(0, 0, w, edge, alpha << 24, 0);

        // Bottom band
        ctx.method_25296(0, h - edge, w, h, 0, alpha << 24);
    }
}
