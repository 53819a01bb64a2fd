package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Now and then writes a line to the game log that the game did not write.
 */
@Environment(EnvType.CLIENT)
public class FakeLogEntryClient {

    private static final Random RANDOM = new Random();
    private static final String[] ENTRIES = {
        "[Render thread/WARN]: Entity 'null' has no owner",
        "[Server thread/INFO]: Player moved wrongly!",
        "[Render thread/ERROR]: Tried to render something that is not there",
        "[Server thread/WARN]: Can't keep up! Is it watching?",
    };

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null || FractureVisualClient.clientFractureLevel < 25f) return;
            if (RANDOM.nextInt(2400) == 0) FracturedMod.LOGGER.info(ENTRIES[RANDOM.nextInt(ENTRIES.length)]);
        });
    }
}
