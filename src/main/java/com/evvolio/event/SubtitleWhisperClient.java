package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;

/**
 * A whispered line in the subtitle corner, as if a sound had been heard.
 * Triggered by the SUBTITLE_WHISPER packet, which carries the line.
 */
@Environment(EnvType.CLIENT)
public class SubtitleWhisperClient {

    private static final int TOTAL = 60;
    private static int ticks = 0;
    private static String whisper = "";

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.SUBTITLE_WHISPER,
                (client, handler, buf, sender) -> {
                    String line = buf.method_19772();
                    client.execute(() -> {
                        whisper = line;
                        ticks = TOTAL;
                    });
                });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ticks > 0) ticks--;
        });

        HudRenderCallback.EVENT.register((ctx, delta) -> {
            if (ticks <= 0) return;
            class_310 client = class_310.method_1551();
            int w = client.method_22683().method_4486();
            int h = client.method_22683().method_4502();
            int tw = client.field_1772.method_1727(whisper);
            ctx.method_25294(w - tw - 8, h - 40, w - 2, h - 28, 0xC0000000);
            ctx.method_51433(client.field_1772, whisper, w - tw - 5, h - 38, 0xFFBBBBBB, false);
        });
    }
}
