package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_327;

public class NullPopupClient {

    private static int popupTicks = 0;
    private static final int POPUP_DURATION = 80;
    private static final Random RANDOM = new Random();

    // List of scary words to display
    private static final String[] POPUP_STRINGS = {
            "NULL", "NULL", "NULL", "ERROR", "ERROR",
            "0x000000", "0xFFFFFF", "UNDEFINED", "NaN",
            "FATAL", "SIGNAL_LOST", "\\u0000", "[]",
            "NULL", "NULL"
    };

    private static class PopupWord {
        String text;
        int x, y;
        int color;

        PopupWord(String text, int x, int y, int color) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.color = color;
        }
    }

    private static final List<PopupWord> words = new ArrayList<>();

    public static void register() {
        // Listen for the server packet
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.NULL_POPUP, (client, handler, buf, responseSender) -> {
            client.execute(() -> {
                popupTicks = POPUP_DURATION;
                rebuildWords(client);
            });
        });

        // Render the Popup
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            if (popupTicks <= 0) return;

            class_310 client = class_310.method_1551();
            class_327 tr = client.field_1772;

            // Fade out effect
            float progress = (float) popupTicks / POPUP_DURATION;
            int alpha = (int)(255 * Math.min(1.0f, progress * 3.0f)); // Fast fade out at the end

            for (PopupWord w : words) {
                // Get the color with alpha
                int colorWithAlpha = (alpha << 24) | (w.color & 0x00FFFFFF);

                drawContext.method_51433(tr, w.text, w.x, w.y, colorWithAlpha, false);
            }

            // Randomly glitch the words
            if (popupTicks % 3 == 0 && !words.isEmpty()) {
                PopupWord w = words.get(RANDOM.nextInt(words.size()));
                w.text = POPUP_STRINGS[RANDOM.nextInt(POPUP_STRINGS.length)];
            }

            popupTicks--;
        });
    }

    private static void rebuildWords(class_310 client) {
        words.clear();
        int sw = client.method_22683().method_4486();
        int sh = client.method_22683().method_4502();

        // Spawn 30 random words across the screen
        for (int i = 0; i < 30; i++) {
            String text = POPUP_STRINGS[RANDOM.nextInt(POPUP_STRINGS.length)];
            int x = RANDOM.nextInt(sw);
            int y = RANDOM.nextInt(sh);

            // Mostly red, with occasional white flashes
            int color;
            if (RANDOM.nextFloat() < 0.15f) {
                color = 0xFFFFFF; // White flash
            } else if (RANDOM.nextFloat() < 0.5f) {
                color = 0xFF4444; // Bright red
            } else {
                color = 0xCC0000; // Dark red
            }

            words.add(new PopupWord(text, x, y, color));
        }
    }
}
