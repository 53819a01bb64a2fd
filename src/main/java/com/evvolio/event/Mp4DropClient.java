package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client-side receiver for DROP_MP4 packets.
 * Reads the appropriate .mp4 from the mod jar and writes it to the user's Desktop
 * under the matching name from Mp4DropScheduler.DESKTOP_NAMES.
 */
@Environment(EnvType.CLIENT)
public class Mp4DropClient {

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.DROP_MP4,
            (client, handler, buf, sender) -> {
                int idx = buf.readInt();
                // Write asynchronously so we don't block the game thread
                new Thread(() -> dropFile(idx), "fractured-mp4-drop").start();
            }
        );
    }

    private static void dropFile(int idx) {
        if (idx < 0 || idx >= Mp4DropScheduler.DESKTOP_NAMES.length) return;

        String desktopName = Mp4DropScheduler.DESKTOP_NAMES[idx];
        String resourcePath = "/assets/fractured/videos/video_" + idx + ".mp4";

        try (InputStream in = Mp4DropClient.class.getResourceAsStream(resourcePath)) {
            if (in == null) {
                FracturedMod.LOGGER.warn("[Fractured] Mp4 resource not found: {}", resourcePath);
                return;
            }

            File desktop = getDesktop();
            File dest = new File(desktop, desktopName);

            Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            FracturedMod.LOGGER.info("[Fractured] MP4 dropped to desktop: {}", desktopName);

        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Failed to write mp4: {}", e.getMessage());
        }
    }

    private static File getDesktop() {
        String os = System.getProperty("os.name", "").toLowerCase();
        String home = System.getProperty("user.home", "");

        // Windows: check the Desktop folder under USERPROFILE
        if (os.contains("win")) {
            String up = System.getenv("USERPROFILE");
            if (up != null) {
                File d = new File(up, "Desktop");
                if (d.exists()) return d;
            }
        }

        // Fallback: ~/Desktop, or the home folder if there is none
        File desktop = new File(home, "Desktop");
        return desktop.exists() ? desktop : new File(home);
    }
}
