package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Writes a fake infection report to the desktop.
 * Triggered by the TROJAN_REPORT packet (/fractured trigger trojan).
 */
@Environment(EnvType.CLIENT)
public class FileInfectionClient {

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.TROJAN_REPORT,
                (client, handler, buf, sender) -> client.execute(FileInfectionClient::writeReport));
    }

    private static void writeReport() {
        try {
            File file = new File(SystemAttackClient.getDesktop(), "INFECTION_REPORT.txt");
            Files.writeString(file.toPath(), "=== Threat Report ===\n"
                    + "Date: " + LocalDateTime.now() + "\n"
                    + "Threat: Trojan:Java/Fractured.K\n"
                    + "Status: ACTIVE — removal failed\n"
                    + "Affected: " + System.getProperty("user.name", "user") + "\n");
            FracturedMod.LOGGER.info("[Fractured] Infection report written: {}", file);
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Could not write the infection report: {}", e.getMessage());
        }
    }
}
