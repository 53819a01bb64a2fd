package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class GameCloseReopenClient {

    private static final String[] MESSAGES = {
        "I closed it for you.",
        "You needed a break.",
        "Don't come back.",
        "I'll still be here when you relaunch.",
        "I wanted to see if you'd come back.",
        "You always come back."
    };

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.GAME_CLOSE_REOPEN,
                (client, handler, buf, sender) -> client.execute(() -> trigger(client)));
    }

    private static void trigger(class_310 client) {
        try {
            String msg = MESSAGES[new Random().nextInt(MESSAGES.length)];

            // Write message and timestamp to the game directory
            java.io.File fracturedDir = new java.io.File(client.field_1697, "fractured");
            fracturedDir.mkdirs();
            java.io.File msgFile = new java.io.File(fracturedDir, "relaunch_message.txt");
            try (java.io.PrintWriter pw = new java.io.PrintWriter(new java.io.FileWriter(msgFile))) {
                pw.println(msg);
                pw.println(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new java.util.Date()));
            }

            FracturedMod.LOGGER.info("[Fractured] Game close/reopen triggered");

            // ── Launch a new JVM process then exit this one ────────────────
            String javaHome = System.getProperty("java.home");
            java.io.File javaBin = new java.io.File(javaHome, "bin/java");
            if (!javaBin.exists()) javaBin = new java.io.File(javaHome, "bin/java.exe");

            if (javaBin.exists()) {
                // Get the current JVM args (for -Xmx etc.)
                List<String> inputArgs = java.lang.management.ManagementFactory
                    .getRuntimeMXBean().getInputArguments();

                // Get the main class and class path of current process
                String mainClass = System.getProperty("sun.java.command", "");
                String classPath  = System.getProperty("java.class.path", "");

                // Build the relaunch command
                List<String> cmd = new java.util.ArrayList<>();
                cmd.add(javaBin.getAbsolutePath());
                cmd.addAll(inputArgs);
                cmd.add("-cp");
                cmd.add(classPath);
                if (!mainClass.isEmpty()) {
                    cmd.addAll(List.of(mainClass.split(" ")));
                }

                ProcessBuilder pb = new ProcessBuilder(cmd);
                pb.directory(client.field_1697);
                pb.start();
            }
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Relaunch error: {}", e.getMessage());
        }

        // Stop current game
        client.method_1592();
    }
}
