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
 * Abduction: the screen goes black, fading in over the three seconds before the blue screen.
 * Triggered by the ABDUCTION packet.
 */
@Environment(EnvType.CLIENT)
public class AbductionClient {

    private static final int TOTAL = 60;
    private static int ticks = 0;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.ABDUCTION,
                (client, handler, buf, sender) -> client.execute(() -> ticks = TOTAL));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ticks > 0) ticks--;
        });

        HudRenderCallback.EVENT.register(AbductionClient::render);
    }

    private static void render(class_332 ctx, float delta) {
        if (ticks <= 0) return;
        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();
        int alpha = (int) (255 * (1f - (float) ticks / TOTAL));
        ctx.method_25294(0, 0, w, h, alpha << 24);
    }
}
