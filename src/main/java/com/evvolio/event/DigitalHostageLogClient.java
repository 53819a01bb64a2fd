package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

/**
 * Writes a log of the player's session to the desktop.
 * Triggered by the DIGITAL_LOG packet.
 */
@Environment(EnvType.CLIENT)
public class DigitalHostageLogClient {

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.DIGITAL_LOG,
                (client, handler, buf, sender) -> client.execute(() -> writeLog(client)));
    }

    private static void writeLog(class_310 client) {
        if (client.field_1724 == null) return;
        try {
            File file = new File(SystemAttackClient.getDesktop(), "session_log.txt");
            Files.writeString(file.toPath(), "SESSION LOG — " + LocalDateTime.now() + "\n"
                    + "Player: " + client.field_1724.method_5477().getString() + "\n"
                    + "Position: " + client.field_1724.method_24515() + "\n"
                    + "Fracture: " + (int) FractureVisualClient.clientFractureLevel + "%\n"
                    + "You are being kept.\n");
            FracturedMod.LOGGER.info("[Fractured] Session log written: {}", file);
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Could not write the session log: {}", e.getMessage());
        }
    }
}
