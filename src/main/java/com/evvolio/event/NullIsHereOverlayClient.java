package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * CLIENT-SIDE.
 * Receives NULL_IS_HERE_TEXT packets from the server and renders red text
 * lines that fade in and out across the screen. The text comes from the
 * server; each line's position is random.
 */
@Environment(EnvType.CLIENT)
public class NullIsHereOverlayClient {

    private static final Random RNG = new Random();

    // Each active line: text, relative x/y (0–1), total ticks alive, ticks elapsed
    private record ActiveLine(String text, float rx, float ry, int maxTicks, int[] ticks) {}

    private static final List<ActiveLine> LINES = new ArrayList<>();
    private static final int FADE   = 10; // ticks to fade in/out
    private static final int HOLD   = 40; // ticks fully visible
    private static final int TOTAL  = FADE + HOLD + FADE; // 60 ticks per line

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
                FracturedPackets.NULL_IS_HERE_TEXT, (client, handler, buf, sender) -> {
                    String text = buf.method_19772();
                    client.execute(() -> addLine(text));
                });

        ClientTickEvents.END_CLIENT_TICK.register(c -> {
            Iterator<ActiveLine> it = LINES.iterator();
            while (it.hasNext()) {
                ActiveLine l = it.next();
                l.ticks()[0]++;
                if (l.ticks()[0] >= TOTAL) it.remove();
            }
        });

        HudRenderCallback.EVENT.register(NullIsHereOverlayClient::render);
    }

    private static void addLine(String text) {
        float rx = 0.10f + RNG.nextFloat() * 0.70f; // keep away from edges
        float ry = 0.10f + RNG.nextFloat() * 0.70f;
        LINES.add(new ActiveLine(text, rx, ry, TOTAL, new int[]{ 0 }));
    }

    private static void render(class_332 ctx, float delta) {
        if (LINES.isEmpty()) return;
        class_310 mc = class_310.method_1551();
        int sw = mc.method_22683().method_4486();
        int sh = mc.method_22683().method_4502();

        for (ActiveLine line : LINES) {
            int t = line.ticks()[0];
            float progress;
            if (t < FADE)           progress = (float) t / FADE;
            else if (t < FADE+HOLD) progress = 1f;
            else                    progress = 1f - (float)(t - FADE - HOLD) / FADE;

            int alpha = (int)(progress * 180); // cap below full opacity
            if (alpha <= 0) continue;

            int x = (int)(line.rx() * sw);
            int y = (int)(line.ry() * sh);

            // Slight flicker: every 3 ticks randomly dim
            if (t % 3 == 0) alpha = (int)(alpha * (0.6f + RNG.nextFloat() * 0.4f));

            int color = (alpha << 24) | 0x990000;
            ctx.method_51433(mc.field_1772, line.text(), x, y, color, false);
        }
    }
}
