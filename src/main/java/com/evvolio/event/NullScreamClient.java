package com.evvolio.event;

import com.evvolio.network.FracturedPackets;
import com.evvolio.sound.FracturedSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public class NullScreamClient {

    private static long lastChasePlayed = 0L;
    private static final long CHASE_MIN_GAP_MS = 6000L;

    private static class_1113 isHereLoop = null;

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
                    isHereLoop = new class_1109(
                        FracturedSounds.NULL_IS_HERE_LOOP.method_14833(),
                        class_3419.field_15251,
                        1.5F, 1.0F,
                        class_5819.method_43047(),
                        true, 0,
                        class_1113.class_1114.field_5478,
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

    private static void playOneShot(class_310 mc, class_3414 sound, float vol, float pitch) {
        mc.method_1483().method_4873(new class_1109(
            sound.method_14833(), class_3419.field_15251, vol, pitch,
            class_5819.method_43047(), false, 0,
            class_1113.class_1114.field_5478,
            0.0, 0.0, 0.0, true
        ));
    }
}
