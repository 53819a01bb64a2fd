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
 * A fake crash: the game seems to stop with a crash screen for a few seconds.
 * Triggered by the FAKE_CRASH packet.
 */
@Environment(EnvType.CLIENT)
public class FakeCrashClient {

    private static final int TOTAL = 100;
    private static int ticks = 0;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.FAKE_CRASH,
                (client, handler, buf, sender) -> client.execute(() -> ticks = TOTAL));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ticks > 0) ticks--;
        });

        HudRenderCallback.EVENT.register(FakeCrashClient::render);
    }

    private static void render(class_332 ctx, float delta) {
        if (ticks <= 0) return;
        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();
        ctx.method_25294(0, 0, w, h, 0xFF1E1E1E);
        ctx.method_51433(client.field_1772, "Minecraft has crashed!", 10, 10, 0xFFFFFFFF, false);
        ctx.method_51433(client.field_1772, "Exit Code: -805306369", 10, 24, 0xFFAAAAAA, false);
        ctx.method_51433(client.field_1772, "java.lang.IllegalStateException: it is inside", 10, 38, 0xFFAAAAAA, false);
    }
}
