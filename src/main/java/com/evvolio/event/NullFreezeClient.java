package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * CLIENT-SIDE.
 * Receives NULL_FREEZE / NULL_UNFREEZE packets and flips a static flag
 * that other client code can check.
 */
@Environment(EnvType.CLIENT)
public class NullFreezeClient {

    public static volatile boolean frozen = false;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.NULL_FREEZE,
                (client, handler, buf, sender) ->
                        client.execute(() -> frozen = true));

        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.NULL_UNFREEZE,
                (client, handler, buf, sender) ->
                        client.execute(() -> frozen = false));
    }

    /** Clears the freeze flag. */
    public static void release() { frozen = false; }
}
