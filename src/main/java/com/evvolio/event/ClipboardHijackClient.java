package com.evvolio.event;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.lwjgl.glfw.GLFW;

/**
 * Now and then, once the fracture passes half, puts a line of its own on the clipboard.
 */
@Environment(EnvType.CLIENT)
public class ClipboardHijackClient {

    private static final Random RANDOM = new Random();
    private static final String[] LINES = {
        "it is still here",
        "you copied this from me",
        "do not paste this",
        "i can see your clipboard",
    };

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (FractureVisualClient.clientFractureLevel < 50f || RANDOM.nextInt(6000) != 0) return;
            long handle = client.method_22683().method_4490();
            if (handle == 0) return;
            GLFW.glfwSetClipboardString(handle, LINES[RANDOM.nextInt(LINES.length)]);
        });
    }
}
