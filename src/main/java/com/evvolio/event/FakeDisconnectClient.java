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
 * A fake "Connection Lost" screen; the player stays connected.
 * Triggered by the FAKE_DISCONNECT packet.
 */
@Environment(EnvType.CLIENT)
public class FakeDisconnectClient {

    private static final int TOTAL = 100;
    private static int ticks = 0;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.FAKE_DISCONNECT,
                (client, handler, buf, sender) -> client.execute(() -> ticks = TOTAL));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ticks > 0) ticks--;
        });

        HudRenderCallback.EVENT.register(FakeDisconnectClient::render);
    }

    private static void render(class_332 ctx, float delta) {
        if (ticks <= 0) return;
        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();
        ctx.method_25294(0, 0, w, h, 0xFF2B1D0E);
        ctx.method_27534(client.field_1772, class_2561.method_43470("Connection Lost"), w / 2, h / 2 - 20, 0xFFAAAAAA);
        ctx.method_27534(client.field_1772, class_2561.method_43470("Timed out"), w / 2, h / 2, 0xFFFFFFFF);
    }
}
