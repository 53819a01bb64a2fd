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

/**
 * A short screen tear: horizontal bands of the screen drawn shifted sideways.
 * Triggered by the SCREEN_TEAR packet.
 */
@Environment(EnvType.CLIENT)
public class ScreenTearClient {

    private static final int TOTAL = 10;
    private static int ticks = 0;
    private static final Random RANDOM = new Random();

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.SCREEN_TEAR,
                (client, handler, buf, sender) -> client.execute(() -> ticks = TOTAL));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ticks > 0) ticks--;
        });

        HudRenderCallback.EVENT.register(ScreenTearClient::render);
    }

    private static void render(class_332 ctx, float delta) {
        if (ticks <= 0) return;
        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();
        for (int y = 0; y < h; y += 12) {
            int shift = RANDOM.nextInt(41) - 20;
            ctx.method_25294(shift, y, w + shift, y + 4 + RANDOM.nextInt(6), 0x66000000 | RANDOM.nextInt(0xFFFFFF));
        }
    }
}
