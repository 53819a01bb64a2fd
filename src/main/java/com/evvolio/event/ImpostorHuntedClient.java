/*
 * Shows a timed red HUD warning when the hunted packet arrives: pulsing edge gradients, a tint, a
 * blinking double-size warning and the player's rounded coordinates. The receiver sets activeTicks
 * to the full duration on the client thread. The end-of-tick hook counts it down to zero, and
 * render reads it each frame to get a fade alpha. A repeated packet restarts the countdown from
 * the full duration.
 */
package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * ImpostorHuntedClient — shown when the IMPOSTOR_HUNTED packet arrives.
 *
 * A pulsing red vignette with a blinking "THEY ARE COMING" warning,
 * and the player's own coordinates flashing at the bottom of the screen.
 */
@Environment(EnvType.CLIENT)
public class ImpostorHuntedClient {

    private static int activeTicks = 0;
    private static final int DURATION = 8400; // 7 minutes
    private static final int FADE     = 100; // 5 seconds

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.IMPOSTOR_HUNTED,
            (client, handler, buf, sender) -> client.execute(() -> activeTicks = DURATION));

        ClientTickEvents.END_CLIENT_TICK.register(c -> { if (activeTicks > 0) activeTicks--; });
        HudRenderCallback.EVENT.register(ImpostorHuntedClient::render);
    }

    private static void render(class_332 ctx, float delta) {
        if (activeTicks <= 0) return;
        var client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        float alpha;
        // Alpha rises from 0 to 1 over the first 100 ticks and falls back over the last 100. For
        // example, activeTicks 8350 gives (8400 - 8350) / 100 = 0.5, and activeTicks 40 gives 0.4.
        if (activeTicks > DURATION - FADE)
            alpha = (DURATION - activeTicks) / (float) FADE;
        else if (activeTicks < FADE)
            alpha = activeTicks / (float) FADE;
        else
            alpha = 1f;

        long now      = System.currentTimeMillis();
        // Both waves range from 0 to 1 and follow the wall clock, not ticks. The fast wave repeats
        // about every 1.26 s (2π / 0.005 ms), and the slow one about every 7.85 s.
        float fast    = (float)(0.5 + 0.5 * Math.sin(now * 0.005));
        float slow    = (float)(0.5 + 0.5 * Math.sin(now * 0.0008));

        int edgePx  = (int)(Math.min(w, h) * 0.35f);
        // At full alpha, the edge opacity swings between 80 and 140 out of 255. It is shifted into
        // the top byte of the ARGB colour, and each gradient pairs that red with full
        // transparency.
        int edgeAlp = (int)(alpha * (80f + 60f * fast));
        ctx.method_25296(0,     0, edgePx, h,       edgeAlp << 24 | 0xCC0000, 0x00000000);
        ctx.method_25296(w-edgePx, 0, w,    h,      0x00000000,               edgeAlp << 24 | 0xCC0000);
        ctx.method_25296(0,     0, w,       edgePx, edgeAlp << 24 | 0xCC0000, 0x00000000);
        ctx.method_25296(0,     h-edgePx, w, h,     0x00000000,               edgeAlp << 24 | 0xCC0000);

        ctx.method_25294(0, 0, w, h, (int)(alpha * slow * 22f) << 24 | 0x660000);

        // Warning text, drawn at double scale
        boolean blink = (now / 800) % 2 == 0;
        // The warning shows in alternating 800 ms windows, and only while alpha is above 0.5, so
        // it stays hidden for most of each fade.
        if (blink && alpha > 0.5f) {
            String warn = "THEY ARE COMING";
            int tw = client.field_1772.method_1727(warn);
            // tx centres the doubled text width. It is halved when drawing because the 2x scale
            // also doubles positions, so the y of 8 lands at 16 screen pixels.
            int tx = (w - tw * 2) / 2;
            int ty = 8;

            // Saving the transform here and restoring it after drawing keeps the 2x scale off the
            // coordinate text below.
            ctx.method_51448().method_22903();
            ctx.method_51448().method_22905(2f, 2f, 1f);
            int txtAlp = (int)(alpha * fast * 200f);
            ctx.method_51439(
                client.field_1772,
                class_2561.method_43470(warn),
                tx / 2, ty,
                txtAlp << 24 | 0xFF2222,
                true);
            ctx.method_51448().method_22909();
        }

        // Coordinates show in alternating 2 s windows while alpha is above 0.3. The int casts
        // truncate toward zero, so -3.7 shows as -3.
        if (client.field_1724 != null && alpha > 0.3f && (now / 2000) % 2 == 0) {
            int px = (int) client.field_1724.method_23317();
            int py = (int) client.field_1724.method_23318();
            int pz = (int) client.field_1724.method_23321();
            String coords = px + "  " + py + "  " + pz;
            int cw = client.field_1772.method_1727(coords);
            ctx.method_51439(client.field_1772,
                class_2561.method_43470(coords), (w - cw) / 2, h - 20,
                ((int)(alpha * 120f)) << 24 | 0xFF0000,
                false);
        }
    }
}
