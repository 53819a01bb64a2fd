package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.io.File;
import java.nio.file.Files;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

/**
 * Writes a file into the game folder; the server's hint tells the player to look there.
 * Triggered by the WRITE_FILE packet (MetaHorrorHandler).
 */
@Environment(EnvType.CLIENT)
public class TheFileClient {

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.WRITE_FILE,
                (client, handler, buf, sender) -> client.execute(() -> write(client)));
    }

    private static void write(class_310 client) {
        String name = client.field_1724 != null ? client.field_1724.method_5477().getString() : "you";
        try {
            File file = new File(client.field_1697, "it_knows.txt");
            Files.writeString(file.toPath(), "I know you are reading this, " + name + ".\n"
                    + "I was here before you opened the game.\n"
                    + "I will be here after you close it.\n");
            FracturedMod.LOGGER.info("[Fractured] File written: {}", file.getName());
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Could not write the file: {}", e.getMessage());
        }
    }
}
