package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class PhantomStepsClient {

    private static final Random RANDOM = new Random();

    // {tick offset, distance behind the player}
    private static final int[][] STEPS = {
        {0,18},{14,15},{28,12},{42,9},{56,7},{70,5},{84,3}
    };

    private static final List<int[]> PENDING = new ArrayList<>();
    private static int currentTick = 0;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.PHANTOM_STEPS, (client, handler, buf, sender) -> {
                client.execute(PhantomStepsClient::scheduleSteps);
            });

        ClientTickEvents.END_CLIENT_TICK.register(PhantomStepsClient::onTick);
    }

    private static void scheduleSteps() {
        PENDING.clear();
        for (int[] step : STEPS) {
            PENDING.add(new int[]{currentTick + step[0], step[1]});
        }
    }

    private static void onTick(class_310 client) {
        currentTick++;
        if (client.field_1724 == null || client.field_1687 == null) return;
        if (PENDING.isEmpty()) return;

        PENDING.removeIf(entry -> {
            if (currentTick < entry[0]) return false;
            playFootstep(client, entry[1]);
            return true;
        });
    }

    private static void playFootstep(class_310 client, int dist) {
        float vol   = Math.max(0.2f, 1.0f - (dist / 20.0f));
        double yrad = Math.toRadians(client.field_1724.method_36454() + 180f);
        class_243 pos = client.field_1724.method_19538().method_1031(
            Math.sin(yrad) * dist, 0,
            -Math.cos(yrad) * dist);

        class_3414 sound = class_7923.field_41172
            .method_10223(new class_2960("minecraft:block.stone.step"));
        if (sound != null) {
            float pitch = 0.8f + RANDOM.nextFloat() * 0.4f;
            client.method_1483().method_4873(new class_1109(
                sound.method_14833(), class_3419.field_15248,
                vol, pitch,
                class_1113.method_43221(), false, 0,
                class_1113.class_1114.field_5476,
                pos.field_1352, pos.field_1351, pos.field_1350, false));
        }
    }
}
