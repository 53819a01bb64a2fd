package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * IpWhisperHandler
 *
 * Shows a private chat message to the local player revealing the machine's
 * local network IPv4 address. Fires once per player per world.
 *
 * Trigger: time of day between 5500 and 7000 ticks, only while the world
 *          is still within its first in-game day.
 * Delivery: Private chat message only visible to that player.
 *
 * Output:
 *   what are those i found?
 *   <local IP>
 *   interesting.
 *
 * StreamerMode: Skipped entirely if player is in StreamerMode.
 */
public class IpWhisperHandler {

    private static File dataFile = null;
    private static final Set<UUID> SHOWN      = new HashSet<>();
    private static final Set<UUID> SCHEDULED  = new HashSet<>();

    private static long tick = 0;
    private static final Timer TIMER = new Timer("fractured-ip-whisper", true);

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            File root = server.method_27050(class_5218.field_24188).toFile();
            dataFile  = new File(root, "fractured_ip_shown.dat");
            loadShown();
            SCHEDULED.clear();
        });

        ServerTickEvents.END_SERVER_TICK.register(IpWhisperHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] IpWhisperHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        tick++;

        // Time within the current in-game day
        long tod = server.method_30002().method_8532() % 24000;

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            // Already shown or already scheduled — skip
            if (SHOWN.contains(uuid) || SCHEDULED.contains(uuid)) continue;

            // Skip streamer mode players
            if (StreamerMode.isEnabled(uuid)) continue;

            // Skip once the world is past its first in-game day
            long totalTime = server.method_30002().method_8532();
            if (totalTime > 24000) {
                // First 24000 ticks = first in-game day
                // Mark as already shown so we never show it
                // to players who joined well into the world
                SHOWN.add(uuid);
                saveShown();
                continue;
            }

            // Trigger between tick 5500 and 7000 of the in-game day
            if (tod >= 5500 && tod <= 7000) {
                SCHEDULED.add(uuid);
                SHOWN.add(uuid);
                saveShown();

                // Schedule the message with a random delay: 3-11 seconds
                TIMER.schedule(new TimerTask() {
                    @Override public void run() {
                        server.execute(() -> sendIpMessage(player));
                    }
                }, 3000L + (long)(Math.random() * 8000));
            }
        }
    }

    private static void sendIpMessage(class_3222 player) {
        if (!player.method_5805()) return;

        String ip = getLocalIp();
        if (ip == null) ip = "127.0.x.xxx"; // fallback

        // Line 1 — question in dark grey italic
        player.method_7353(
            class_2561.method_43470("what are those i found?")
                .method_27695(class_124.field_1063, class_124.field_1056),
            false  // false = chat message, not overlay
        );

        // Line 2 — after a short pause, the IP in red bold
        final String finalIp = ip;
        TIMER.schedule(new TimerTask() {
            @Override public void run() {
                player.method_5682().execute(() -> {
                    if (!player.method_5805()) return;
                    player.method_7353(
                        class_2561.method_43470(finalIp)
                            .method_27695(class_124.field_1061, class_124.field_1067),
                        false
                    );
                });
            }
        }, 1500L);

        // Line 3 — a beat later, "interesting."
        TIMER.schedule(new TimerTask() {
            @Override public void run() {
                player.method_5682().execute(() -> {
                    if (!player.method_5805()) return;
                    player.method_7353(
                        class_2561.method_43470("interesting.")
                            .method_27695(class_124.field_1063, class_124.field_1056),
                        false
                    );
                });
            }
        }, 4000L);

        FracturedMod.LOGGER.info("[Fractured] IP whisper shown to {}",
            player.method_5477().getString());
    }

    private static String getLocalIp() {
        try {
            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
            while (nets.hasMoreElements()) {
                NetworkInterface net = nets.nextElement();
                if (net.isLoopback() || !net.isUp()) continue;
                Enumeration<InetAddress> addrs = net.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    String ip = addr.getHostAddress();
                    // Only IPv4, non-loopback, non-link-local addresses
                    if (!ip.contains(":") && !ip.startsWith("127.")
                        && !ip.startsWith("169.254.")) {
                        return ip;
                    }
                }
            }
        } catch (Exception e) {
            // Silent
        }
        return null;
    }

    private static void loadShown() {
        SHOWN.clear();
        if (dataFile == null || !dataFile.exists()) return;
        try (BufferedReader br = new BufferedReader(new FileReader(dataFile))) {
            String line;
            while ((line = br.readLine()) != null) {
                try { SHOWN.add(UUID.fromString(line.trim())); }
                catch (Exception ignored) {}
            }
        } catch (Exception e) {}
    }

    private static void saveShown() {
        if (dataFile == null) return;
        try (PrintWriter pw = new PrintWriter(new FileWriter(dataFile))) {
            for (UUID uuid : SHOWN) pw.println(uuid.toString());
        } catch (Exception e) {}
    }
}
