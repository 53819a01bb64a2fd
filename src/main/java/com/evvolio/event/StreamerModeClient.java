package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * The client's copy of the player's streamer mode, sent by the server on /streamer.
 */
@Environment(EnvType.CLIENT)
public class StreamerModeClient {

    private static boolean enabled = false;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.STREAMER_SYNC,
                (client, handler, buf, sender) -> {
                    boolean on = buf.readBoolean();
                    client.execute(() -> enabled = on);
                });
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
