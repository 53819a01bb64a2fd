/*
 * Registers client receivers for two server packets and turns each into effects outside the game
 * window. Both receivers forward to the client through client.execute, so the handlers start on
 * the client thread. handleBurnedAttack writes a text file into the folder returned by
 * SystemAttackClient.getDesktop, then shows a system notification. handleSovereignGaze shows a
 * notification at once and starts two background threads: one writes a second file, and the other
 * calls SystemAttackClient.openBrowser.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

/**
 * Client-side handlers for the entity attack packets.
 */
@Environment(EnvType.CLIENT)
public class EntityAttackClient {

    /**
     * Used only for the BURN- case number.
     */
    private static final Random RANDOM = new Random();

    public static void register() {

        // The packet body is never read; receiving the packet is the whole signal.
        ClientPlayNetworking.registerGlobalReceiver(
                FracturedPackets.BURNED_ATTACK,
                (client, handler, buf, sender) -> client.execute(() -> handleBurnedAttack(client))
        );

        ClientPlayNetworking.registerGlobalReceiver(
                FracturedPackets.SOVEREIGN_GAZE,
                (client, handler, buf, sender) -> client.execute(() -> handleSovereignGaze(client))
        );
    }

    // THE BURNED — writes an incident report to the desktop,
    // then sends a system notification.
    private static void handleBurnedAttack(class_310 client) {
        try {
            File desktop = SystemAttackClient.getDesktop();
            File log = new File(desktop, "burned_log.txt");
            // 24-hour local time with seconds, taken at the moment of writing.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

            // FileWriter without append replaces any earlier burned_log.txt, and
            // try-with-resources closes the writer once the block ends.
            try (PrintWriter pw = new PrintWriter(new FileWriter(log))) {
                pw.println("INCIDENT REPORT");
                pw.println("Time:    " + time);
                // Falls back to 'unknown' when the user.name property is unset.
                pw.println("Player:  " + System.getProperty("user.name", "unknown"));
                pw.println();
                pw.println("THE BURNED has made contact.");
                pw.println();
                pw.println("It has been burning since before you started playing.");
                pw.println("It does not stop.");
                pw.println("It will find you again.");
                pw.println();
                pw.println("This file is evidence.");
                pw.println("Keep it somewhere safe.");
                pw.println();
                // 10000 + nextInt(89999) gives 10000 to 99998, always five digits.
                pw.println("Case ID: BURN-" + (10000 + RANDOM.nextInt(89999)));
            }

            FracturedMod.LOGGER.info("[Fractured] burned_log.txt written to desktop");

        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] burned_log write error: {}", e.getMessage());
        }

        SystemAttackClient.sendSystemNotification("Minecraft", "Something found you.");
    }

    // THE SOVEREIGN — notification first, a desktop note after 1.5 seconds,
    // then the browser after 3 seconds.
    private static void handleSovereignGaze(class_310 client) {
        SystemAttackClient.sendSystemNotification("The Sovereign", "I've been watching since session 1.");

        // The sleeps run on new threads so the client thread is never blocked. The two threads are
        // independent, so both the 1.5 s and the 3 s gaps are measured from this point, not from
        // each other.
        new Thread(() -> {
            try {
                Thread.sleep(1500);
                File desktop = SystemAttackClient.getDesktop();
                File note = new File(desktop, "the_sovereign_was_here.txt");
                try (PrintWriter pw = new PrintWriter(new FileWriter(note))) {
                    pw.println("You looked.");
                    pw.println();
                    pw.println("I've been waiting for you to do that.");
                    pw.println();
                    pw.println("You won't see me again.");
                    pw.println("Not because I left.");
                    pw.println("Because you'll stop looking.");
                    pw.println();
                    pw.println("THE SOVEREIGN");
                    pw.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
                FracturedMod.LOGGER.info("[Fractured] the_sovereign_was_here.txt written");
            } catch (Exception e) {
                FracturedMod.LOGGER.warn("[Fractured] Sovereign file error: {}", e.getMessage());
            }
        }).start();

        // An interrupt during the sleep ends the thread without calling openBrowser.
        new Thread(() -> {
            try {
                Thread.sleep(3000);
                SystemAttackClient.openBrowser();
            } catch (InterruptedException ignored) {}
        }).start();
    }
}
