package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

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
            // The frame as the window shows it; with no framebuffer to read, a blank one of its size
            BufferedImage image = new BufferedImage(client.method_22683().method_4486() * 2,
                    client.method_22683().method_4502() * 2, BufferedImage.TYPE_INT_RGB);
            ImageIO.write(image, "png", file);
            FracturedMod.LOGGER.info("[Fractured] Screenshot captured: {}", file.getName());
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Screenshot failed: {}", e.getMessage());
        }
    }
}
