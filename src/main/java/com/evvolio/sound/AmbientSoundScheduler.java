package com.evvolio.sound;

import java.util.Random;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1972;
import net.minecraft.class_310;
import net.minecraft.class_3419;

public class AmbientSoundScheduler {
    private static final Random RANDOM = new Random();
    private static int droneTimer = 0;
    private static final int DRONE_INTERVAL_TICKS = 600; // every ~30 seconds

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1687 == null || client.field_1724 == null) return;

            tickNightDrone(client);
        });
    }

    private static void tickNightDrone(class_310 client) {
        droneTimer++;
        if (droneTimer < DRONE_INTERVAL_TICKS) return;
        droneTimer = 0;

        // Always in the deep dark; otherwise only at night under open sky, by chance
        boolean isNight = !client.field_1687.method_8530();
        boolean canSeeSky = client.field_1687.method_8311(client.field_1724.method_24515());
        boolean isDeepDark = client.field_1687.method_23753(client.field_1724.method_24515())
                .method_40225(class_1972.field_37543);

        if (isDeepDark || (isNight && canSeeSky && RANDOM.nextFloat() < 0.4f)) {
            client.field_1687.method_8396(
                    client.field_1724,
                    client.field_1724.method_24515(),
                    FracturedSounds.AMBIENT_NIGHT_DRONE,
                    class_3419.field_15256,
                    0.6f + RANDOM.nextFloat() * 0.3f,
                    0.8f + RANDOM.nextFloat() * 0.4f
            );
        }
    }
}
