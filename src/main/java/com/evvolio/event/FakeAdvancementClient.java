/*
 * Shows a custom toast in the top-right corner of the HUD when a FAKE_ADVANCEMENT packet arrives.
 * The receiver stores the packet's title and subtitle through client.execute and sets showTicks to
 * 100. A client tick callback counts showTicks down, and the HUD callback draws the toast only
 * while it is positive, fading in over the first 15 ticks and out over the last 15. The three
 * callbacks share the static fields.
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
 * Client receiver: shows a fake advancement toast for 5 seconds.
 */
@Environment(EnvType.CLIENT)
public class FakeAdvancementClient {

    /**
     * 0 means hidden. Each client tick lowers it by one until it reaches zero.
     */
    private static int showTicks = 0;
    private static final int TOTAL = 100; // 5 seconds
    private static final int FADE  = 15;  // ticks to fade in/out

    private static String title    = "";
    private static String subtitle = "";

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
                FracturedPackets.FAKE_ADVANCEMENT,
                (client, handler, buf, sender) -> {
                    // Reads the title and then the subtitle, the order the sender has to write
                    // them in. Both are read before scheduling, so the queued task captures plain
                    // strings and not the buffer.
                    String newTitle = buf.method_19772();
                    String newSubtitle = buf.method_19772();
                    client.execute(() -> {
                        title    = newTitle;
                        subtitle = newSubtitle;
                        // A new packet restarts the full 100 ticks and replaces the text, even
                        // while a toast is already showing.
                        showTicks = TOTAL;
                    });
                }
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (showTicks > 0) showTicks--;
        });

        HudRenderCallback.EVENT.register(FakeAdvancementClient::render);
    }

    private static void render(class_332 ctx, float delta) {
        // The delta argument is unused, so alpha changes only once per tick, in steps of 1/15.
        if (showTicks <= 0) return;

        class_310 client = class_310.method_1551();
        int screenWidth = client.method_22683().method_4486();

        // Fade in and out
        float alpha;
        // The first branch covers showTicks 86 to 100 and the second 1 to 14. For example, 95
        // gives (100-95)/15 ≈ 0.33, 50 gives 1, and 6 gives 6/15 = 0.4.
        if (showTicks > TOTAL - FADE) {
            alpha = (float)(TOTAL - showTicks) / FADE;
        } else if (showTicks < FADE) {
            alpha = (float) showTicks / FADE;
        } else {
            alpha = 1f;
        }
        // Scaled to 0 to 255 and shifted into the top byte of each ARGB colour below.
        int alphaBits = (int)(alpha * 255);

        // Toast box — top right
        int toastW = 160;
        int toastH = 32;
        // Right-aligned, with a 4-pixel margin from the screen edge.
        int toastX = screenWidth - toastW - 4;
        // The background uses alpha * 200, which peaks at 200 of 255, so the box stays slightly
        // see-through while the border and text reach full opacity.
        int toastY = 4;

        // Background
        ctx.method_25294(toastX, toastY, toastX + toastW, toastY + toastH,
                (int)(alpha * 200) << 24 | 0x1a0000);

        // Red border — Fractured style
        ctx.method_25294(toastX,          toastY,           toastX + toastW, toastY + 1,         alphaBits << 24 | 0xaa0000);
        // Together with the top strip above, these draw the bottom, left and right edges, each one
        // pixel wide and in the same colour.
        ctx.method_25294(toastX,          toastY + toastH-1,toastX + toastW, toastY + toastH,    alphaBits << 24 | 0xaa0000);
        ctx.method_25294(toastX,          toastY,           toastX + 1,       toastY + toastH,   alphaBits << 24 | 0xaa0000);
        ctx.method_25294(toastX + toastW - 1, toastY,       toastX + toastW, toastY + toastH,    alphaBits << 24 | 0xaa0000);

        // "Advancement Made!" header
        ctx.method_51439(client.field_1772,
                class_2561.method_43470("Advancement Made!"),
                toastX + 6, toastY + 4, alphaBits << 24 | 0xff3333, true);

        // Title
        ctx.method_51439(client.field_1772,
                class_2561.method_43470(title),
                toastX + 6, toastY + 14, alphaBits << 24 | 0xcccccc, true);

        // Subtitle
        ctx.method_51439(client.field_1772,
                class_2561.method_43470(subtitle),
                toastX + 6, toastY + 23, alphaBits << 24 | 0x888888, true);
    }
}
