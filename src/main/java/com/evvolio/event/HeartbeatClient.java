package com.evvolio.event;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1109;
import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * HeartbeatClient — plays the deep warden-style heartbeat when Fractured
 * mobs are within 64 blocks of the player, beating faster the more of them
 * are nearby.
 *
 * The heartbeat only fires if there are Fractured entities within range,
 * giving a subtle audio warning without constant noise.
 */
@Environment(EnvType.CLIENT)
public class HeartbeatClient {

    private static int ticksUntilBeat = 80;
    private static final class_2960 BEAT_SOUND =
        new class_2960("minecraft", "entity.warden.heartbeat");

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(HeartbeatClient::onTick);
    }

    private static void onTick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) return;
        if (client.method_1493()) return;

        // Count Fractured entities near player
        class_238 searchArea = client.field_1724.method_5829().method_1014(64);
        long nearbyFractured = 0;

        for (class_1297 entity : client.field_1687.method_18112()) {
            if (!searchArea.method_1006(entity.method_19538())) continue;
            var id = class_7923.field_41177
                .method_10221(entity.method_5864());
            if (id.method_12836().equals("fractured")) nearbyFractured++;
        }

        if (nearbyFractured == 0) {
            ticksUntilBeat = 80; // reset
            return;
        }

        // More nearby = faster heartbeat (min 12 ticks, max 65 ticks)
        int interval = (int) Math.max(12, 65 - ((nearbyFractured - 1) * 12));

        ticksUntilBeat--;
        if (ticksUntilBeat <= 0) {
            ticksUntilBeat = interval;
            class_3414 soundEvent =
                class_7923.field_41172.method_10223(BEAT_SOUND);
            if (soundEvent == null) return;
            client.method_1483().method_4873(
                class_1109.method_4757(
                    soundEvent, 1.0f, 1.0f));
        }
    }
}
