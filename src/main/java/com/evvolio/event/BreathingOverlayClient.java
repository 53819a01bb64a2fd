package com.evvolio.event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;

/**
 * A slow dark pulse at the screen edges, like breathing, once the fracture passes half.
 */
@Environment(EnvType.CLIENT)
public class BreathingOverlayClient {

    private static int tick = 0;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> tick++);
        HudRenderCallback.EVENT.register((ctx, delta) -> {
            if (FractureVisualClient.clientFractureLevel < 50f) return;
            class_310 client = class_310.method_1551();
            int w = client.method_22683().method_4486();
            int h = client.method_22683().method_4502();
            // One breath every 4 seconds
            int alpha = (int) (60 + 50 * Math.sin(tick * Math.PI / 40));
            int edge = 20;
            ctx.method_25296(0, 0, w, edge, alpha << 24, 0);
            ctx.method_25296(0, h - edge, w, h, 0, alpha << 24);
        });
    }
}
