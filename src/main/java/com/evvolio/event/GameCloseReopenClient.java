/*
 * On a server packet, writes a random line with a timestamp into a fractured folder in the game
 * directory. It then starts a new Java process from the current JVM arguments, class path and
 * launch command, and stops the running client. Both steps run on the client thread. Failures
 * while writing or relaunching are only logged, and the game stops either way.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
        // The packet handler runs off the client thread, so execute moves trigger onto it before
        // files are written or the game is stopped.
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.GAME_CLOSE_REOPEN,
                (client, handler, buf, sender) -> client.execute(() -> trigger(client)));
    }

    private static void trigger(class_310 client) {
        try {
            // Picks one of the six lines with equal chance.
            String msg = MESSAGES[new Random().nextInt(MESSAGES.length)];

            // Write message and timestamp to the game directory
            File fracturedDir = new File(client.field_1697, "fractured");
            fracturedDir.mkdirs();
            File msgFile = new File(fracturedDir, "relaunch_message.txt");
            // FileWriter truncates, so each trigger replaces the previous message and timestamp.
            try (PrintWriter pw = new PrintWriter(new FileWriter(msgFile))) {
                pw.println(msg);
                pw.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date()));
            }

            FracturedMod.LOGGER.info("[Fractured] Game close/reopen triggered");

            // ── Launch a new JVM process then exit this one ────────────────
            String javaHome = System.getProperty("java.home");
            File javaBin = new File(javaHome, "bin/java");
            // Falls back to java.exe for Windows layouts. If neither exists, no process is
            // started, but the game still stops.
            if (!javaBin.exists()) javaBin = new File(javaHome, "bin/java.exe");

            if (javaBin.exists()) {
                // Get the current JVM args (for -Xmx etc.)
                List<String> inputArgs = ManagementFactory
                    .getRuntimeMXBean().getInputArguments();

                // Get the main class and class path of current process
                String mainClass = System.getProperty("sun.java.command", "");
                String classPath  = System.getProperty("java.class.path", "");

                // Build the relaunch command
                List<String> cmd = new ArrayList<>();
                cmd.add(javaBin.getAbsolutePath());
                cmd.addAll(inputArgs);
                cmd.add("-cp");
                cmd.add(classPath);
                if (!mainClass.isEmpty()) {
                    // The launch command is split on single spaces into the main class and its
                    // program arguments. If it is empty, only the JVM arguments and class path are
                    // passed.
                    cmd.addAll(List.of(mainClass.split(" ")));
                }

                ProcessBuilder pb = new ProcessBuilder(cmd);
                pb.directory(client.field_1697);
                // The process is not waited for, so it keeps running after this JVM exits.
                pb.start();
            }
        } catch (Exception e) {
            // An exception only ends the relaunch attempt. Control still reaches the stop below.
            FracturedMod.LOGGER.warn("[Fractured] Relaunch error: {}", e.getMessage());
        }

        // Stop current game
        client.method_1592();
    }
}
