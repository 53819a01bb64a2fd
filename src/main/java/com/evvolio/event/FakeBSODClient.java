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
 * A blue screen over the whole game for a few seconds.
 * Triggered by the FAKE_BSOD packet (/fractured trigger bsod) and FAKE_BSOD_TRIGGER (SessionCounterHandler).
 */
@Environment(EnvType.CLIENT)
public class FakeBSODClient {

    private static final int TOTAL = 100;
    private static int ticks = 0;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.FAKE_BSOD,
                (client, handler, buf, sender) -> client.execute(() -> ticks = TOTAL));
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.FAKE_BSOD_TRIGGER,
                (client, handler, buf, sender) -> client.execute(() -> ticks = TOTAL));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ticks > 0) ticks--;
        });

        HudRenderCallback.EVENT.register(FakeBSODClient::render);
    }

    private static void render(class_332 ctx, float delta) {
        if (ticks <= 0) return;
        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();
        ctx.method_25294(0, 0, w, h, 0xFF0078D7);
        ctx.method_51433(client.field_1772, ":(", 20, 20, 0xFFFFFFFF, false);
        ctx.method_51433(client.field_1772, "Your PC ran into a problem and needs to restart.", 20, 40, 0xFFFFFFFF, false);
        ctx.method_51433(client.field_1772, "Stop code: FRACTURED_KERNEL", 20, 60, 0xFFFFFFFF, false);
    }
}
