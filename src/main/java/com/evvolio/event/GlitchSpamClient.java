/*
 * Shows a few seconds of red glitch lines in the player's chat on the client, automatically every
 * 15 to 25 minutes once the client fracture level is 50 or more. The counters are static state
 * shared across ticks: triggerSpam starts a burst, and onTick schedules bursts and advances the
 * active one. register must be called once to hook onTick into the end of each client tick.
 */
package com.evvolio.event;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class GlitchSpamClient {

    private static final Random RANDOM = new Random();
    private static final String[] GLITCH_LINES = {
        "§4§k §r§43RR0R: Y0U 4R3 N0T 4L0N3§k",
        "§4NULL§k§4NULL§k§4NULL",
        "§4h3 kn0ws wh3r3 y0u ar3",
        "§4§k §rH3 1S H3R3§k ",
        "§4sL33p w1th 0n3 3y3 0p3n",
        "§k§4 §rthe walls have eyes§4§k",
        "§4D0NT TURN AR0UND",
        "§4§k§4 §rYoU ArE bEiNg WaTcHeD§k",
        "§43RR0R§k 404§r 3RR0R",
        "§4b\u0335e\u0337h\u0330i\u0336n\u0334d\u0338 \u0337y\u0335o\u0330u\u0336.\u0338.\u0335.\u0337",
    };

    private static boolean spamActive = false;
    private static int spamTicks = 0;
    private static int spamDuration = 0;
    private static int spamPerTick = 0;
    private static long clientTick = 0;
    /**
     * Zero means no trigger is scheduled yet. On the first tick that has a world and a player, it
     * is set 18000 to 29999 ticks ahead.
     */
    private static long nextSpam = 0;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(GlitchSpamClient::onTick);
    }

    public static void triggerSpam(class_310 client) {
        spamActive   = true;
        spamDuration = 60 + RANDOM.nextInt(40); // ~3-5s
        spamTicks    = 0;
    }

    private static void onTick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) return;
        clientTick++;

        // Auto trigger — only at high fracture, every 15-25 min
        if (nextSpam == 0) nextSpam = clientTick + 18000 + RANDOM.nextInt(12000);
        if (!spamActive && clientTick >= nextSpam) {
            // If the fracture level is below 50 when the trigger is due, nextSpam is not moved.
            // The check then repeats every tick, and the burst fires as soon as the level reaches
            // 50.
            if (FractureVisualClient.clientFractureLevel >= 50f) {
                nextSpam = clientTick + 18000 + RANDOM.nextInt(12000);
                triggerSpam(client);
            }
        }

        if (!spamActive) return;
        spamTicks++;
        // spamDuration is 60 to 99 ticks. With 60, the burst runs on ticks 1 to 60, and the even
        // ticks produce 30 lines.
        if (spamTicks > spamDuration) { spamActive = false; return; }

        // Spam glitch messages
        if (spamTicks % 2 == 0) {
            String line = GLITCH_LINES[RANDOM.nextInt(GLITCH_LINES.length)];
            client.field_1724.method_7353(class_2561.method_43470(line), false);
        }
    }
}
