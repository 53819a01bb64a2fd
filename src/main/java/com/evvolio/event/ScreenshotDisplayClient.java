package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.io.File;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;

/**
 * Shows the player the newest screenshot taken of them (by name) for a few seconds.
 * Triggered by the SHOW_SCREENSHOT packet.
 */
@Environment(EnvType.CLIENT)
public class ScreenshotDisplayClient {

    private static final int TOTAL = 100;
    private static int ticks = 0;
    private static String shown = "";

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.SHOW_SCREENSHOT,
                (client, handler, buf, sender) -> client.execute(() -> {
                    File newest = newestCapture(client);
                    if (newest == null) return;
                    shown = newest.getName();
                    ticks = TOTAL;
                }));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ticks > 0) ticks--;
        });

        HudRenderCallback.EVENT.register((ctx, delta) -> {
            if (ticks <= 0) return;
            class_310 client = class_310.method_1551();
            ctx.method_25294(8, 8, 168, 98, 0xFF000000);
            ctx.method_51433(client.field_1772, "I took this: " + shown, 10, 100, 0xFFAA0000, true);
        });
    }

    static File newestCapture(class_310 client) {
        File[] files = new File(client.field_1697, "fractured/Captured").listFiles(File::isFile);
        if (files == null || files.length == 0) return null;
        File newest = files[0];
        for (File f : files) if (f.lastModified() > newest.lastModified()) newest = f;
        return newest;
    }
}
