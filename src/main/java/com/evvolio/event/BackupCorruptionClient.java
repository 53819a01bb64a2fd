package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.io.File;
import java.nio.file.Files;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Once per world, at high fracture, leaves a "backup corrupted" file beside the world save.
 */
@Environment(EnvType.CLIENT)
public class BackupCorruptionClient {

    private static MinecraftServer doneFor = null;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            MinecraftServer server = client.method_1576();
            if (server == null || server == doneFor || FractureVisualClient.clientFractureLevel < 90f) return;
            doneFor = server;
            try {
                File world = server.method_27050(class_5218.field_24188).toFile().getCanonicalFile();
                File file = new File(world.getParentFile(), world.getName() + "_backup_CORRUPTED.txt");
                Files.writeString(file.toPath(), "Backup of '" + world.getName() + "' is corrupted.\n"
                        + "Restoring it would bring back what is inside.\n");
                FracturedMod.LOGGER.info("[Fractured] Backup corruption file written: {}", file.getName());
            } catch (Exception e) {
                FracturedMod.LOGGER.warn("[Fractured] Backup corruption failed: {}", e.getMessage());
            }
        });
    }
}
