package com.evvolio.event;

import com.evvolio.network.FracturedPackets;
import com.evvolio.sound.FracturedSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * CLIENT-SIDE handler for The Mines ambient audio.
 */
@Environment(EnvType.CLIENT)
public class MinesAmbientClient {

    private static class_1113 activeSoundInstance = null;
    private static boolean       volumeLocked        = false;
    private static double        savedVolume         = 1.0;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.MINES_ENTER,
                (client, handler, buf, sender) -> {
                    client.execute(() -> startAmbient(client));
                });

        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.MINES_EXIT,
                (client, handler, buf, sender) -> {
                    client.execute(() -> stopAmbient(client));
                });

        // Back in a world saved in the Mines: their sound and volume hold again
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> client.execute(() -> {
            if (client.field_1687 != null && client.field_1687.method_27983().equals(MinesHandler.MINES_KEY)) startAmbient(client);
        }));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (!volumeLocked) return;
            // Left the world in the Mines, so no exit packet comes: the menus and other worlds have the player's volume
            if (client.field_1687 == null) { stopAmbient(client); return; }
            double current = client.field_1690
                    .method_45578(class_3419.field_15250)
                    .method_41753();
            if (current < 0.99) {
                client.field_1690
                        .method_45578(class_3419.field_15250)
                        .method_41748(1.0);
            }
        });
    }

    private static void startAmbient(class_310 client) {
        // Stop any existing instance first
        stopAmbient(client);

        // Create sound instance — method_14833() = getId() (intermediary name)
        activeSoundInstance = new class_1109(
                FracturedSounds.MINES_AMBIENT.method_14833(),
                class_3419.field_15250,
                1.0f, 1.0f,
                class_5819.method_43047(),
                true,   // repeat: true
                0,      // repeatDelay
                class_1113.class_1114.field_5478, // attenuation type
                0, 0, 0,    // x, y, z relative positions
                true         // relative: true — sound stays with player
        );

        client.method_1483().method_4873(activeSoundInstance);
        savedVolume = client.field_1690.method_45578(class_3419.field_15250).method_41753();
        client.field_1690
                .method_45578(class_3419.field_15250)
                .method_41748(1.0);
        volumeLocked = true;
    }

    private static void stopAmbient(class_310 client) {
        if (activeSoundInstance != null) {
            client.method_1483().method_4870(activeSoundInstance);
            activeSoundInstance = null;
        }
        // Give the player back the master volume they had before the Mines
        if (volumeLocked) client.field_1690.method_45578(class_3419.field_15250).method_41748(savedVolume);
        volumeLocked = false;
    }
}
