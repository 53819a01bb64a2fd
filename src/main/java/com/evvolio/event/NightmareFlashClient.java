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
 * Renders the nightmare flash — a white full-screen overlay with large dark red text,
 * lasting TOTAL client ticks (~2 seconds at 20 TPS) with a short fade in and a longer fade out.
 * Triggered by the NIGHTMARE_FLASH packet.
 */
@Environment(EnvType.CLIENT)
public class NightmareFlashClient {

    private static int flashTicks = 0;
    private static final int TOTAL = 40; // client ticks ≈ 2 seconds at 20 TPS
    // Fade: first 3 client ticks ramp in, last 14 ramp out
    private static final int FADE_IN  = 3;
    private static final int FADE_OUT = 14;
    private static String message = "";
    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.NIGHTMARE_FLASH,
            (client, handler, buf, sender) -> {
                String msg = buf.method_19772();
                client.execute(() -> {
                    message = msg;
                    flashTicks = TOTAL;
                });
            }
        );

        ClientTickEvents.END_CLIENT_TICK.register(c -> {
            if (flashTicks > 0) flashTicks--;
        });

        HudRenderCallback.EVENT.register(NightmareFlashClient::render);
    }

    private static void render(class_332 ctx, float delta) {
        if (flashTicks <= 0) return;

        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        // Fade in over first FADE_IN ticks, stay, fade out over last FADE_OUT
        float t;
        if (flashTicks > TOTAL - FADE_IN) {
            t = (float)(TOTAL - flashTicks) / FADE_IN;
        } else if (flashTicks < FADE_OUT) {
            t = (float)flashTicks / FADE_OUT;
        } else {
            t = 1.0f;
        }

        int bgAlpha = (int)(t * 235);
        // Solid white fill
        ctx.method_25294(0, 0, w, h, (bgAlpha << 24) | 0xFFFFFF);

        // Large centered dark red text
        if (!message.isEmpty() && t > 0.1f) {
            int textAlpha = (int)(t * 255);
            ctx.method_51448().method_22903();
            // Scale up for "scream" effect
            float scale = 3.0f;
            ctx.method_51448().method_46416(w / 2f, h / 2f, 0);
            ctx.method_51448().method_22905(scale, scale, 1f);

            int tw = client.field_1772.method_1727(message);
            ctx.method_51439(
                client.field_1772,
                class_2561.method_43470(message),
                -tw / 2, -client.field_1772.field_2000 / 2,
                (textAlpha << 24) | 0x990000,
                true
            );

            ctx.method_51448().method_22909();
        }
    }
}
