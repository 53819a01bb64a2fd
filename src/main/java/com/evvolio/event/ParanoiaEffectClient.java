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
public class ParanoiaEffectClient {

    private static int activeTicks = 0;
    private static final int DURATION   = 120;   
    private static final int FADE       = 12;

    private static final Random RANDOM  = new Random();

    private static final String[] CORNER_TEXTS = {
        "it's there", "behind you", "don't look",
        "run", "it sees you", "not alone", "in your walls", "watching"
    };

    private static String currentText = "";
    private static int textX = 0, textY = 0;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.PARANOIA_TILT, (client, handler, buf, sender) -> {
                client.execute(() -> {
                    activeTicks = DURATION;
                    currentText = CORNER_TEXTS[RANDOM.nextInt(CORNER_TEXTS.length)];
                    int sw = client.method_22683().method_4486();
                    int sh = client.method_22683().method_4502();
                    int tw = client.field_1772.method_1727(currentText);
                    int corner = RANDOM.nextInt(4);
                    textX = (corner % 2 == 0) ? 6 : sw - tw - 6; 
                    textY = (corner < 2)     ? 6 : sh - 14;      
                });
            });

        ClientTickEvents.END_CLIENT_TICK.register(c -> {
            if (activeTicks > 0) activeTicks--;
        });

        HudRenderCallback.EVENT.register(ParanoiaEffectClient::render);
    }

    private static void render(class_332 ctx, float delta) {
        if (activeTicks <= 0) return;

        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        float t;
        if (activeTicks > DURATION - FADE) {
            t = (float)(DURATION - activeTicks) / FADE;
        } else if (activeTicks < FADE) {
            t = (float)activeTicks / FADE;
        } else {
            t = 1.0f;
        }

        float pulse = (float)(0.5f + 0.5f * Math.sin(System.currentTimeMillis() * 0.003));
        int vigAlpha = (int)(t * (90 + 70 * pulse)); 

        int edge = (int)(Math.min(w, h) * 0.32f);
        ctx.method_25296(0, 0, w, edge, vigAlpha << 24, 0x00000000);
        ctx.method_25296(0, h - edge, w, h, 0x00000000, vigAlpha << 24);

        int faintAlpha = (int)(t * 18);
        ctx.method_25294(0, 0, w, h, faintAlpha << 24);

        if (!currentText.isEmpty()) {
            float textPhase;
            if (activeTicks > DURATION - 20) {
                textPhase = (float)(DURATION - activeTicks) / 20;
            } else if (activeTicks < 20) {
                textPhase = (float)activeTicks / 20;
            } else {
                textPhase = 0f;
            }

            int textAlpha = (int)(textPhase * 60);
            if (textAlpha > 4) {
                ctx.method_51433(client.field_1772, currentText,
                    textX, textY, (textAlpha << 24) | 0x660000, false);
            }
        }
    }
}
