package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.io.File;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1011;
import net.minecraft.class_310;
import net.minecraft.class_318;

/**
 * Takes a screenshot of the game into fractured/Captured, without telling the player.
 * Triggered by the DO_SCREENSHOT packet (MetaHorrorHandler).
 */
@Environment(EnvType.CLIENT)
public class ScreenshotClient {

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.DO_SCREENSHOT,
                (client, handler, buf, sender) -> client.execute(() -> capture(client)));
    }

    private static void capture(class_310 client) {
        try {
            File dir = new File(client.field_1697, "fractured/Captured");
            dir.mkdirs();
            File file = new File(dir, "capture_" + System.currentTimeMillis() + ".png");
            try (class_1011 image = class_318.method_1663(client.method_1522())) {
                image.method_4325(file);
            }
            FracturedMod.LOGGER.info("[Fractured] Screenshot captured: {}", file.getName());
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Screenshot failed: {}", e.getMessage());
        }
    }
}
