/*
 * Runs desktop, sound and chat effects on the client, either when the server sends one of six
 * packet ids or when the client's own tick counter reaches a scheduled tick. Packet handlers only
 * hand the work to the client thread with client.execute. The tick handler checks seven due-tick
 * fields against the shared counter and moves each one forward by a random interval before running
 * its effect. register must run first, because it sets those due ticks before hooking the tick
 * event. A volume glitch saves the master volume and lowers it, and onTick later puts it back.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3419;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side receiver for the window, volume, chat and log-file effects,
 * which also fire on their own randomised timers.
 */
@Environment(EnvType.CLIENT)
public class WindowEffectsClient {

    private static final Random RANDOM = new Random();
    /**
     * Counts only ticks with a world loaded or a volume restore pending; every *At field is a tick
     * number on this counter.
     */
    private static long tick                = 0;
    private static long minimizeAt          = -1;
    private static long titleAt             = -1;
    private static long shiftAt             = -1;
    private static long volumeAt            = -1;
    private static long hardwareAt          = -1;
    private static long errorLogAt          = -1;
    private static long memoryMsgAt         = -1;
    private static boolean volumeGlitchActive = false;
    private static long volumeRestoreTick   = -1;
    /**
     * A value of -1 means no volume is saved; the restore step needs a value of 0 or more.
     */
    private static double savedVolume       = -1.0;
    private static int systemTitleIdx       = 0;

    // Gets live system values each title cycle
    private static final String[] getSystemTitles() {
        String os  = System.getProperty("os.name", "?") + " " + System.getProperty("os.version", "");
        String res = getScreenRes();
        String net = getNetworkAdapter();
        // The OS line fills two of the four entries, so cycles 0 to 3 show OS, resolution,
        // adapter, OS, and then repeat.
        return new String[]{
            os.trim()  + ". I know your machine.",
            res        + ". I can see everything.",
            "Connected through: " + net + ".",
            os.trim()  + ". I know your machine.",
        };
    }

    private static String getScreenRes() {
        try {
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            // getScreenSize throws in a headless environment, which falls back to "?×?".
            return d.width + "×" + d.height;
        } catch (Exception e) { return "?×?"; }
    }

    private static String getNetworkAdapter() {
        try {
            Enumeration<NetworkInterface> nets =
                NetworkInterface.getNetworkInterfaces();
            // Returns the display name of the first interface that is up, not loopback, not
            // virtual and has a non-empty name. It returns "unknown" if none matches or the lookup
            // fails.
            while (nets.hasMoreElements()) {
                NetworkInterface n = nets.nextElement();
                if (!n.isLoopback() && n.isUp() && !n.isVirtual()) {
                    String name = n.getDisplayName();
                    if (name != null && !name.isEmpty()) return name;
                }
            }
            return "unknown";
        } catch (Exception e) { return "unknown"; }
    }

    public static void register() {
        // Fabric calls these receivers off the client thread, so each one schedules its effect
        // with client.execute. Effects triggered by packets leave the tick schedule unchanged.
        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.WINDOW_MINIMIZE,
            (client, handler, buf, sender) -> client.execute(() -> minimizeWindow(client))
        );

        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.WINDOW_TITLE,
            (client, handler, buf, sender) -> {
                // The title is read before the hand-off because the buffer is only valid during
                // the receive call.
                String t = buf.method_19772();
                client.execute(() -> setTitle(client, t));
            }
        );

        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.WINDOW_SHIFT,
            (client, handler, buf, sender) -> client.execute(() -> shiftWindow(client))
        );

        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.VOLUME_GLITCH,
            (client, handler, buf, sender) -> client.execute(() -> triggerVolumeGlitch(client))
        );

        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.HARDWARE_CHECK,
            (client, handler, buf, sender) -> client.execute(() -> sendHardwareMessages(client))
        );

        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.WRITE_ERROR_LOG,
            (client, handler, buf, sender) -> client.execute(() -> writeErrorLog(client))
        );

        // Randomised first trigger times
        minimizeAt  = 36000 + (long)(RANDOM.nextDouble() * 36000); // 30–60 min
        // Ticks run at 20 per second, so 600 ticks is 30 seconds.
        titleAt     = 600;  // 30s grace, then cycles every 30s
        shiftAt     = 8000  + (long)(RANDOM.nextDouble() * 12000);  // 6.7–16.7 min
        volumeAt    = 20000 + (long)(RANDOM.nextDouble() * 20000);  // 16.7–33.3 min
        hardwareAt  = 24000 + (long)(RANDOM.nextDouble() * 24000);  // 20–40 min
        errorLogAt  = 15000 + (long)(RANDOM.nextDouble() * 15000);  // 12.5–25 min
        memoryMsgAt = 30000 + (long)(RANDOM.nextDouble() * 30000);  // 25–50 min

        ClientTickEvents.END_CLIENT_TICK.register(WindowEffectsClient::onTick);
    }

    private static void onTick(class_310 client) {
        if (client.field_1687 == null && !volumeGlitchActive) return;
        tick++;

        // The saved level is put back once the counter reaches volumeRestoreTick. It is then
        // cleared to -1 so the next glitch can save again.
        if (volumeGlitchActive && tick >= volumeRestoreTick && savedVolume >= 0) {
            setMasterVolume(client, savedVolume);
            savedVolume          = -1;
            volumeGlitchActive   = false;
        }
        if (client.field_1687 == null) return; // out of the world only a volume glitch runs on, to give the volume back

        // Each due tick is moved forward from the current tick before its effect runs. Minimize
        // then recurs after 72000 to 143999 ticks, which is 60 to 120 minutes.
        if (tick >= minimizeAt) {
            minimizeAt = tick + 72000 + (long)(RANDOM.nextDouble() * 72000);
            minimizeWindow(client);
        }

        if (tick >= titleAt) {
            titleAt = tick + 600;
            cycleTitle(client);
        }

        if (tick >= shiftAt) {
            // Later intervals: shift every 9600–19199 ticks, volume 24000–47999, hardware and
            // memory 36000–71999, error log 18000–35999.
            shiftAt = tick + 9600 + (long)(RANDOM.nextDouble() * 9600);
            shiftWindow(client);
        }

        if (tick >= volumeAt) {
            volumeAt = tick + 24000 + (long)(RANDOM.nextDouble() * 24000);
            triggerVolumeGlitch(client);
        }

        if (tick >= hardwareAt) {
            hardwareAt = tick + 36000 + (long)(RANDOM.nextDouble() * 36000);
            sendHardwareMessages(client);
        }

        if (tick >= errorLogAt) {
            errorLogAt = tick + 18000 + (long)(RANDOM.nextDouble() * 18000);
            writeErrorLog(client);
        }

        if (tick >= memoryMsgAt) {
            memoryMsgAt = tick + 36000 + (long)(RANDOM.nextDouble() * 36000);
            sendMemoryMessage(client);
        }
    }

    // ── Volume helpers — use MC settings API ─────────────────────────────────

    private static void setMasterVolume(class_310 client, double value) {
        try {
            class_3419 cat = class_3419.field_15250;
            // Changes only the master sound category; any failure is logged rather than thrown.
            client.field_1690.method_45578(cat).method_41748(value);
            client.field_1690.method_1640();
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Volume change failed: {}", e.getMessage());
        }
    }

    private static double getMasterVolume(class_310 client) {
        try {
            class_3419 cat = class_3419.field_15250;
            // On failure this returns 1.0, so a later restore would set full volume.
            return client.field_1690.method_45578(cat).method_41753();
        } catch (Exception e) { return 1.0; }
    }

    // ── Effect implementations ────────────────────────────────────────────────

    public static void minimizeWindow(class_310 client) {
        long handle = client.method_22683().method_4490();
        GLFW.glfwIconifyWindow(handle);
        FracturedMod.LOGGER.info("[Fractured] Window minimized");
    }

    private static void cycleTitle(class_310 client) {
        String[] titles = getSystemTitles();
        // The index grows without bound, and modulo wraps it onto the array.
        String title = titles[systemTitleIdx % titles.length];
        systemTitleIdx++;
        setTitle(client, title);
    }

    public static void setTitle(class_310 client, String title) {
        long handle = client.method_22683().method_4490();
        GLFW.glfwSetWindowTitle(handle, title);
    }

    public static void shiftWindow(class_310 client) {
        long handle = client.method_22683().method_4490();
        int[] x = new int[1], y = new int[1];
        GLFW.glfwGetWindowPos(handle, x, y);
        // nextInt(9) - 4 moves the window -4 to 4 pixels on each axis.
        GLFW.glfwSetWindowPos(handle,
            x[0] + RANDOM.nextInt(9) - 4,
            y[0] + RANDOM.nextInt(9) - 4);
    }

    public static void triggerVolumeGlitch(class_310 client) {
        // Ignoring repeats while a glitch is pending keeps savedVolume from being overwritten with
        // the lowered level.
        if (volumeGlitchActive) return;
        savedVolume         = getMasterVolume(client);
        // The volume drops to 0.03–0.11 and returns 60 to 139 ticks later, about 3 to 7 seconds.
        double glitch       = 0.03 + RANDOM.nextDouble() * 0.08;
        setMasterVolume(client, glitch);
        volumeGlitchActive  = true;
        volumeRestoreTick   = tick + 60 + RANDOM.nextInt(80);
    }

    private static void sendHardwareMessages(class_310 client) {
        if (client.field_1724 == null) return;
        // Each tuple is a sequence of timed chat lines (staggered via delay)
        String[][] sequences = {
            { "Checking microphone…", "Microphone: detected.", "Recording not started." },
            { "Camera unavailable.", "Attempting hardware access…", "Permission denied." },
            { "Scanning connected devices…", "3 devices found.", "This one is watching." },
            { "Audio input detected.", "Source: unknown.", "It is not you." },
            { "Camera unavailable.", "Something is blocking the lens.", "From the inside." },
        };
        String[] seq = sequences[RANDOM.nextInt(sequences.length)];
        // The first line appears at once and each next one 1800–2999 ms after the previous, e.g.
        // at 0, 2400 and 4700 ms. Each line gets its own sleeping thread so the client thread
        // never waits, and the player is checked again when the line is posted.
        long delay = 0;
        for (String line : seq) {
            final long d = delay;
            // Wait on a separate thread, then post the line to the client thread
            new Thread(() -> {
                try { Thread.sleep(d); } catch (InterruptedException ignored) {}
                client.execute(() -> {
                    if (client.field_1724 != null)
                        client.field_1724.method_7353(
                            class_2561.method_43470(line).method_27695(class_124.field_1063, class_124.field_1056),
                            false);
                });
            }).start();
            delay += 1800 + RANDOM.nextInt(1200);
        }
    }

    private static void writeErrorLog(class_310 client) {
        // Only the time of day is stamped, not the date.
        String date = new SimpleDateFormat("HH:mm:ss").format(new Date());
        String user = System.getProperty("user.name", "player");
        try {
            File logDir = new File(client.field_1697, "logs");
            // mkdirs creates the logs folder if needed. FileWriter in append mode adds five lines
            // per call instead of replacing the file, and try-with-resources closes it.
            logDir.mkdirs();
            File errLog = new File(logDir, "fractured_errors.log");
            try (PrintWriter pw = new PrintWriter(new FileWriter(errLog, true))) {
                pw.println("[" + date + "] [Fractured/ERROR]: Observer process attached to session");
                pw.println("[" + date + "] [Fractured/WARN]:  Player " + user + " location transmitted");
                pw.println("[" + date + "] [Fractured/INFO]:  Monitoring active — session valid");
                pw.println("[" + date + "] [Fractured/ERROR]: Cannot terminate observer — thread locked");
                pw.println("[" + date + "] [Fractured/WARN]:  " + user + " is still playing");
            }
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Error log failed: {}", e.getMessage());
        }
    }

    private static void sendMemoryMessage(class_310 client) {
        if (client.field_1724 == null) return;
        // Falls back to "player" when user.name is unset.
        String user = System.getProperty("user.name", "player");
        String[] messages = {
            user + " came back.",
            "I remember you, " + user + ".",
            user + ". Still here.",
            "Don't worry, " + user + ". I kept your place.",
            "Last time you were here, " + user + ", you seemed different.",
            user + ". I've been counting.",
        };
        // One of the six lines is picked at random on each call, with no record of earlier picks.
        client.field_1724.method_7353(
            class_2561.method_43470(messages[RANDOM.nextInt(messages.length)])
                .method_27695(class_124.field_1063, class_124.field_1056),
            false);
    }
}
