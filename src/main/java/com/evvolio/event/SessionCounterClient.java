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
 * Shows "Session #N" on the HUD for a few seconds.
 * Triggered by the SESSION_INFO packet (SessionCounterHandler).
 */
@Environment(EnvType.CLIENT)
public class SessionCounterClient {

    private static final int TOTAL = 100;
    private static int ticks = 0;
    private static int session = 0;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.SESSION_INFO,
                (client, handler, buf, sender) -> {
                    int count = buf.readInt();
                    client.execute(() -> {
                        session = count;
                        ticks = TOTAL;
                    });
                });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ticks > 0) ticks--;
        });

        HudRenderCallback.EVENT.register((ctx, delta) -> {
            if (ticks <= 0) return;
            class_310 client = class_310.method_1551();
            String text = "Session #" + session;
            int x = client.method_22683().method_4486() - client.field_1772.method_1727(text) - 6;
            ctx.method_51433(client.field_1772, text, x, 6, 0xFFAA0000, true);
        });
    }
}
