package com.evvolio.event;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Periodically snaps the player's mouse sensitivity to zero for ~2 seconds,
 * then restores it. Sends a chat message when it happens.
 *
 * Only triggers every 9600–18600 client ticks (about 8–15.5 minutes at 20 tps).
 *
 * Client-side only — runs on the game tick thread.
 */
@Environment(EnvType.CLIENT)
public class MouseSabotageClient {

    private static final Random RANDOM = new Random();

    private static long clientTick      = 0;
    private static long nextSabotage    = 0;
    private static boolean sabotageActive = false;
    private static long restoreAt       = -1;
    private static double savedSensitivity = 0.5;
    private static final int SABOTAGE_DURATION = 40; // ticks ≈ 2 seconds

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(MouseSabotageClient::onTick);
    }

    private static void onTick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) return;
        clientTick++;

        // Schedule first sabotage if not set
        if (nextSabotage == 0) {
            nextSabotage = clientTick + 9600 + RANDOM.nextInt(9000);
        }

        // Restore sensitivity
        if (sabotageActive && clientTick >= restoreAt) {
            sabotageActive = false;
            client.field_1690.method_42495().method_41748(savedSensitivity);
        }

        if (sabotageActive) return; // already sabotaging, nothing more to do

        if (clientTick < nextSabotage) return;

        // Start sabotage
        nextSabotage = clientTick + 9600 + RANDOM.nextInt(9000); // next one minimum 8 min away
        savedSensitivity = client.field_1690.method_42495().method_41753();
        client.field_1690.method_42495().method_41748(0.0);
        sabotageActive = true;
        restoreAt = clientTick + SABOTAGE_DURATION;

        // Chat message — shown once per sabotage event (client only)
        client.field_1724.method_7353(
            class_2561.method_43470("D0NT TURN AR0UND")
                .method_27695(class_124.field_1079, class_124.field_1067),
            false
        );
    }
}
