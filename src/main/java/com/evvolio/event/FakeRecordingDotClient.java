package com.evvolio.event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;

/**
 * A blinking red "\u25CF REC" in a corner, as if the game were being recorded.
 */
@Environment(EnvType.CLIENT)
public class FakeRecordingDotClient {

    private static int tick = 0;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> tick++);
        HudRenderCallback.EVENT.register((ctx, delta) -> {
            if (FractureVisualClient.clientFractureLevel < 25f || (tick / 20) % 2 == 1) return;
            class_310 client = class_310.method_1551();
            int x = client.method_22683().method_4486() - 40;
            ctx.method_51433(client.field_1772, "\u25CF REC", x, 6, 0xFFFF0000, true);
        });
    }
}
