package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Renders the Pursuer proximity HUD in the bottom-center of the screen.
 *
 * When the player is being hunted, a distance readout appears above the hotbar,
 * with a smooth fade when the chase ends.
 */
public class PursuerHudClient {

    private static float currentDistance = -1f;
    private static float displayDistance = -1f;
    private static int   fadeAlpha = 0;
    private static long  lastUpdateMillis = 0;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.PURSUER_DISTANCE,
                (client, handler, buf, sender) -> {
                    float dist = buf.readFloat();
                    client.execute(() -> {
                        currentDistance = dist;
                        lastUpdateMillis = System.currentTimeMillis();
                        if (dist > 0) fadeAlpha = 255;
                    });
                });

        HudRenderCallback.EVENT.register(PursuerHudClient::render);
    }

    private static void render(class_332 ctx, float tickDelta) {
        if (currentDistance < 0 || System.currentTimeMillis() - lastUpdateMillis > 2000) {
            // Fade out when chase ends
            fadeAlpha = Math.max(0, fadeAlpha - 8);
            if (fadeAlpha == 0) return;
        }

        // Smoothly interpolate displayed distance toward target
        displayDistance = displayDistance < 0 ? currentDistance
                : class_3532.method_16439(0.15f, displayDistance, currentDistance);

        class_310 client = class_310.method_1551();
        class_327 tr = client.field_1772;

        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();

        // Position: just above the hotbar
        int hudY = screenH - 40;

        // Colour shifts from grey to red as it closes in
        // Distance 50+ = grey, 0 = full red
        float proximity = Math.max(0f, 1f - (displayDistance / 50f));
        int pulse = (int)(Math.abs(Math.sin(System.currentTimeMillis() * 0.005)) * 80 * proximity);

        // Format distance
        String distStr = String.format("%.1f", Math.max(0, displayDistance));

        // Eerie label + distance
        String label = "⚠ " + distStr + " blocks";

        // Text color: shifts from grey to full red based on proximity
        int r = Math.min(255, (int)(180 + proximity * 75) + pulse);
        int g = Math.max(0, (int)(180 - proximity * 180));
        int b = Math.max(0, (int)(180 - proximity * 180));
        int textColor = (r << 16) | (g << 8) | b;

        // Centre the text
        int textW = tr.method_1727(label);
        int x = (screenW - textW) / 2;

        // Semi-transparent dark background
        int bgAlpha = Math.min(fadeAlpha, 160);
        int bgColor = (bgAlpha << 24);
        ctx.method_25294(x - 6, hudY - 3, x + textW + 6, hudY + tr.field_2000 + 3, bgColor);

        // Draw text with shadow (apply fade alpha)
        int finalAlpha = Math.min(fadeAlpha, 255);
        int finalColor = (finalAlpha << 24) | (textColor & 0x00FFFFFF);
        ctx.method_51433(tr, label, x, hudY, finalColor, true);

        // "IT'S GETTING CLOSER" flavour text when very close
        if (displayDistance < 10 && displayDistance > 0) {
            long ms = System.currentTimeMillis();
            int flash = (int)(Math.abs(Math.sin(ms * 0.012)) * 200);
            if (flash > 100) {
                String warn = "IT'S GETTING CLOSER";
                int warnW = tr.method_1727(warn);
                int warnX = (screenW - warnW) / 2;
                int warnAlpha = Math.min(flash, finalAlpha);
                int warnColor = (warnAlpha << 24) | 0xFF2222;
                ctx.method_51433(tr, warn, warnX, hudY - 14, warnColor, true);
            }
        }
    }
}
