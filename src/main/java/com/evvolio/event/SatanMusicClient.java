/*
 * Starts and stops one client-side SatanSoundInstance in response to two server packets. Both go
 * through the shared activeSound field, so at most one instance is tracked.
 */
package com.evvolio.event;

import com.evvolio.network.FracturedPackets;
import com.evvolio.sound.SatanSoundInstance;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

public class SatanMusicClient {

    private static SatanSoundInstance activeSound = null;

    public static void register() {
        // The packet receivers are not assumed to run on the client thread, so each handler hands
        // its work to client.execute before touching the sound manager.
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.SATAN_MUSIC_ON,
            (client, handler, buf, sender) ->
                client.execute(() -> startMusic(client)));

        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.SATAN_MUSIC_OFF,
            (client, handler, buf, sender) ->
                client.execute(() -> stopMusic(client)));
    }

    private static void startMusic(class_310 client) {
        // Stops any current sound first, so repeated ON packets replace the sound instead of
        // layering copies.
        stopMusic(client);
        activeSound = new SatanSoundInstance();
        client.method_1483().method_4873(activeSound);
    }

    public static void stopMusic(class_310 client) {
        if (activeSound != null) {
            client.method_1483().method_4870(activeSound);
            activeSound = null;
        }
    }
}
