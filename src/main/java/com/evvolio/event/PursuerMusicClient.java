package com.evvolio.event;

import com.evvolio.network.FracturedPackets;
import com.evvolio.sound.FracturedSounds;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_310;

public class PursuerMusicClient {

    public static void register() {
        // Kill sound when the Pursuer kills the player
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.PURSUER_KILL_SOUND,
                (client, handler, buf, sender) -> client.execute(() -> playKillSound(client)));
    }

    private static void playKillSound(class_310 client) {
        client.method_1483().method_4873(class_1109.method_4757(FracturedSounds.PURSUER_SOUND, 1.0f, 1.0f));
    }
}
