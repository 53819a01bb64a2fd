package com.evvolio.event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;

/**
 * A dark-red tint over the sky at night once the fracture is high.
 */
@Environment(EnvType.CLIENT)
public class BloodSkyClient {

    public static void register() {
        HudRenderCallback.EVENT.register((ctx, delta) -> {
            class_310 client = class_310.method_1551();
            if (client.field_1687 == null || FractureVisualClient.clientFractureLevel < 75f) return;
            long time = client.field_1687.method_8532() % 24000L;
            if (time < 13000L || time > 23000L) return;
            ctx.method_25296(0, 0, client.method_22683().method_4486(), client.method_22683().method_4502() / 2,
                    0x50600000, 0x00600000);
        });
    }
}
