package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.io.File;
import java.nio.file.Files;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Once per world, at high fracture, a text file on the desktop addressed to the player by name.
 * Never in streamer mode.
 */
@Environment(EnvType.CLIENT)
public class DesktopFileClient {

    private static MinecraftServer doneFor = null;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            MinecraftServer server = client.method_1576();
            if (server == null || server == doneFor || client.field_1724 == null) return;
            if (StreamerModeClient.isEnabled() || FractureVisualClient.clientFractureLevel < 75f) return;
            doneFor = server;
            String name = client.field_1724.method_5477().getString();
            try {
                File file = new File(SystemAttackClient.getDesktop(), "to_" + name + ".txt");
                Files.writeString(file.toPath(), name + ",\n\nI followed you out of the game.\nDon't turn around.\n");
                FracturedMod.LOGGER.info("[Fractured] Desktop file written: {}", file.getName());
            } catch (Exception e) {
                FracturedMod.LOGGER.warn("[Fractured] Desktop file failed: {}", e.getMessage());
            }
        });
    }
}
