package com.evvolio.event;

import com.evvolio.network.FracturedPackets;
import com.evvolio.sound.FracturedSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class NullScreamClient {

    private static long lastChasePlayed = 0L;
    private static final long CHASE_MIN_GAP_MS = 6000L;

    private static net.minecraft.class_1113 isHereLoop = null;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.NULL_SCREAM, (client, handler, buf, sender) -> {
                client.execute(() -> playOneShot(client, FracturedSounds.NULL_JUMPSCARE_LOUD, 4.0F, 1.0F));
            });

        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.NULL_CHASE_SOUND, (client, handler, buf, sender) -> {
                client.execute(() -> {
                    long now = System.currentTimeMillis();
                    if (now - lastChasePlayed < CHASE_MIN_GAP_MS) return;
                    lastChasePlayed = now;
                    playOneShot(client, FracturedSounds.NULL_CHASE, 3.0F, 1.0F);
                });
            });

        // If a loop is already running don't stack another one
        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.NULL_IS_HERE_START, (client, handler, buf, sender) -> {
                client.execute(() -> {
                    if (isHereLoop != null) return;
                    isHereLoop = new net.minecraft.class_1109(
                        FracturedSounds.NULL_IS_HERE_LOOP.method_14833(),
                        net.minecraft.class_3419.field_15251,
                        1.5F, 1.0F,
                        net.minecraft.class_5819.method_43047(),
                        true, 0,
                        net.minecraft.class_1113.class_1114.field_5478,
                        0.0, 0.0, 0.0, true
                    );
                    client.method_1483().method_4873(isHereLoop);
                });
            });

        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.NULL_IS_HERE_STOP, (client, handler, buf, sender) -> {
                client.execute(() -> {
                    if (isHereLoop != null) {
                        client.method_1483().method_4870(isHereLoop);
                        isHereLoop = null;
                    }
                });
            });

        NullCameraLockClient.register();
    }

    private static void playOneShot(class_310 mc, net.minecraft.class_3414 sound, float vol, float pitch) {
        mc.method_1483().method_4873(new net.minecraft.class_1109(
            sound.method_14833(), net.minecraft.class_3419.field_15251, vol, pitch,
            net.minecraft.class_5819.method_43047(), false, 0,
            net.minecraft.class_1113.class_1114.field_5478,
            0.0, 0.0, 0.0, true
        ));
    }
}
