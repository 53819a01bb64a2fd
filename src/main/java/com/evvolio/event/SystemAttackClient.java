package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.awt.Desktop;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Reaches outside the game: the player's desktop, system notifications and the browser.
 * Receives SYSTEM_NOTIF (title and message) and OPEN_BROWSER.
 */
@Environment(EnvType.CLIENT)
public class SystemAttackClient {

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.SYSTEM_NOTIF,
                (client, handler, buf, sender) -> {
                    String title = buf.method_19772();
                    String message = buf.method_19772();
                    client.execute(() -> sendSystemNotification(title, message));
                });
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.OPEN_BROWSER,
                (client, handler, buf, sender) -> client.execute(SystemAttackClient::openBrowser));
    }

    /** The desktop folder: USERPROFILE\Desktop on Windows, else ~/Desktop, else the home folder. */
    public static File getDesktop() {
        String os = System.getProperty("os.name", "").toLowerCase();
        String home = System.getProperty("user.home", "");
        if (os.contains("win")) {
            String up = System.getenv("USERPROFILE");
            if (up != null) {
                File d = new File(up, "Desktop");
                if (d.exists()) return d;
            }
        }
        File desktop = new File(home, "Desktop");
        return desktop.exists() ? desktop : new File(home);
    }

    public static void sendSystemNotification(String title, String message) {
        try {
            if (SystemTray.isSupported()) {
                TrayIcon icon = new TrayIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), title);
                SystemTray.getSystemTray().add(icon);
                icon.displayMessage(title, message, TrayIcon.MessageType.WARNING);
                return;
            }
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] System notification failed: {}", e.getMessage());
        }
        FracturedMod.LOGGER.info("[Fractured] Notification: {} — {}", title, message);
    }

    public static void openBrowser() {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI("about:blank"));
                return;
            }
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Could not open the browser: {}", e.getMessage());
        }
        FracturedMod.LOGGER.info("[Fractured] Browser: about:blank");
    }
}
