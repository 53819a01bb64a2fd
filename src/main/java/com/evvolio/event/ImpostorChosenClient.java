package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * ImpostorChosenClient — shown to the player the moment they are
 * selected as the Impostor.
 *
 * No title. No message. They know what it means.
 *
 * Instead: a pulsing red vignette that lasts 12 minutes,
 * fading in at the start and out at the end.
 */
@Environment(EnvType.CLIENT)
public class ImpostorChosenClient {

    private static int activeTicks = 0;
    private static final int DURATION  = 14400; // 12 minutes
    private static final int FADE      = 200;   // 10s fade in and out

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.IMPOSTOR_CHOSEN,
            (client, handler, buf, sender) -> client.execute(() ->
                activeTicks = DURATION
            )
        );

        ClientTickEvents.END_CLIENT_TICK.register(c -> {
            if (activeTicks > 0) activeTicks--;
        });

        HudRenderCallback.EVENT.register(ImpostorChosenClient::render);
    }

    private static void render(class_332 ctx, float delta) {
        if (activeTicks <= 0) return;
        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();

        float alpha;
        if (activeTicks > DURATION - FADE)
            alpha = (DURATION - activeTicks) / (float) FADE;
        else if (activeTicks < FADE)
            alpha = activeTicks / (float) FADE;
        else
            alpha = 1f;

        // Slow breathing: sin pulse between 0 and 1
        float pulse = (float)(0.5 + 0.5 * Math.sin(System.currentTimeMillis() * 0.0015));

        // Deep red vignette — edges pulse slightly
        int edgePx  = (int)(Math.min(w, h) * 0.28f);
        int edgeAlp = (int)(alpha * (55f + 40f * pulse));
        ctx.method_25296(0, 0, edgePx, h, edgeAlp << 24 | 0x880000, 0x00000000);
        ctx.method_25296(w - edgePx, 0, w, h, 0x00000000, edgeAlp << 24 | 0x880000);
        ctx.method_25296(0, 0, w, edgePx, edgeAlp << 24 | 0x880000, 0x00000000);
        ctx.method_25296(0, h - edgePx, w, h, 0x00000000, edgeAlp << 24 | 0x880000);

        // Very faint full-screen red tint
        ctx.method_25294(0, 0, w, h, (int)(alpha * 12f) << 24 | 0x440000);
    }
}
