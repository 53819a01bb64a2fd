package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.io.File;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class PersonalDataClient {

    private static long tick = 0;
    private static boolean clockDone = false;
    private static boolean guilt1Done = false;
    private static boolean guilt2Done = false;

    private static final long CLOCK_IN_TICKS = 7200L;  
    private static final long GUILT_1_TICKS  = 4 * 60 * 60 * 20L;  
    private static final long GUILT_2_TICKS  = 6 * 60 * 60 * 20L;  

    public static void register() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) ->
            client.execute(() -> onJoin(client)));

        ClientTickEvents.END_CLIENT_TICK.register(PersonalDataClient::onTick);

        FracturedMod.LOGGER.info("[Fractured] PersonalDataClient registered.");
    }

    private static void onJoin(class_310 client) {
        tick = 0;
        clockDone = false;
        guilt1Done = false;
        guilt2Done = false;
        createCapturedFolder(client);
    }

    private static void createCapturedFolder(class_310 client) {
        try {
            File dir = new File(client.field_1697, "fractured/Captured");
            if (dir.mkdirs()) {
                FracturedMod.LOGGER.info("[Fractured] Captured folder created.");
            }
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Could not create Captured folder: {}", e.getMessage());
        }
    }

    private static void onTick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) return;
        tick++;

        if (!clockDone && tick >= CLOCK_IN_TICKS) {
            clockDone = true;
            sendClockInMessage(client);
        }

        if (!guilt1Done && tick >= GUILT_1_TICKS) {
            guilt1Done = true;
            sendMessage(client, "You have been playing for 4 hours straight. Have you eaten?");
        }

        if (!guilt2Done && tick >= GUILT_2_TICKS) {
            guilt2Done = true;
            sendMessage(client, "You keep coming back. Every day. I've been counting every minute.");
        }
    }

    private static void sendClockInMessage(class_310 client) {
        if (StreamerModeClient.isEnabled()) return; 

        LocalTime now = LocalTime.now();
        int hour = now.getHour();
        String time = DateTimeFormatter.ofPattern("h:mm a").format(now);

        String msg;
        if (hour >= 0 && hour < 5) {
            msg = "It\u2019s " + time + ". You should not be awake right now. I can see your screen.";
        } else if (hour >= 11 && hour < 14) {
            msg = "Playing at lunch again? It\u2019s " + time + ". I notice you don\u2019t stop.";
        } else if (hour >= 22) {
            msg = "It\u2019s " + time + ". Getting late. I notice you don\u2019t stop.";
        } else if (hour >= 5 && hour < 8) {
            msg = "It\u2019s " + time + ". You woke up early to play. I was already here.";
        } else {
            msg = "It\u2019s " + time + " where you are. I know.";
        }

        sendMessage(client, msg);
    }

    private static void sendMessage(class_310 client, String msg) {
        if (client.field_1724 != null) {
            client.field_1724.method_7353(
                class_2561.method_43470(msg).method_27695(class_124.field_1063, class_124.field_1056),
                false);
        }
    }
}
