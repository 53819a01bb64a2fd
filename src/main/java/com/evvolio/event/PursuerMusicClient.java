package com.evvolio.event;

import com.evvolio.network.FracturedPackets;
import com.evvolio.sound.FracturedSounds;
import com.evvolio.sound.PursuerChaseSoundInstance;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_310;

public class PursuerMusicClient {

    private static PursuerChaseSoundInstance activeSound = null;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.PURSUER_MUSIC_ON,
                (client, handler, buf, sender) -> client.execute(() -> startMusic(client)));

        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.PURSUER_MUSIC_OFF,
                (client, handler, buf, sender) -> client.execute(() -> stopMusic(client)));

        // Kill sound when the Pursuer kills the player
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.PURSUER_KILL_SOUND,
                (client, handler, buf, sender) -> client.execute(() -> playKillSound(client)));
    }

    private static void startMusic(class_310 client) {
        if (activeSound != null) return;
        activeSound = new PursuerChaseSoundInstance();
        client.method_1483().method_4873(activeSound);
    }

    private static void stopMusic(class_310 client) {
        if (activeSound != null) {
            client.method_1483().method_4870(activeSound);
            activeSound = null;
        }
    }

    private static void playKillSound(class_310 client) {
        client.method_1483().method_4873(class_1109.method_4757(FracturedSounds.PURSUER_SOUND, 1.0f, 1.0f));
    }
}
