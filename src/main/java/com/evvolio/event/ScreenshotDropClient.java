package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Now and then, as Mp4DropClient drops its files, copies the newest captured screenshot to the desktop.
 * Never in streamer mode.
 */
@Environment(EnvType.CLIENT)
public class ScreenshotDropClient {

    private static final Random RANDOM = new Random();

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (StreamerModeClient.isEnabled() || FractureVisualClient.clientFractureLevel < 50f) return;
            if (RANDOM.nextInt(6000) != 0) return;
            File newest = ScreenshotDisplayClient.newestCapture(client);
            if (newest == null) return;
            try {
                File dest = new File(SystemAttackClient.getDesktop(), "look_at_you_" + newest.getName());
                Files.copy(newest.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                FracturedMod.LOGGER.info("[Fractured] Screenshot dropped to desktop: {}", dest.getName());
            } catch (Exception e) {
                FracturedMod.LOGGER.warn("[Fractured] Screenshot drop failed: {}", e.getMessage());
            }
        });
    }
}
