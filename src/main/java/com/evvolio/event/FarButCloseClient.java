package com.evvolio.event;

import com.evvolio.network.FracturedPackets;
import com.evvolio.sound.FracturedSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;

/**
 * Plays the Far But Close sound while the player looks at it.
 * Triggered by the FAR_BUT_CLOSE_KICK packet.
 */
@Environment(EnvType.CLIENT)
public class FarButCloseClient {

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.FAR_BUT_CLOSE_KICK,
                (client, handler, buf, sender) -> client.execute(() ->
                        client.method_1483().method_4873(class_1109.method_4757(FracturedSounds.FAR_BUT_CLOSE_SOUND, 1.0f, 1.0f))));
    }
}
