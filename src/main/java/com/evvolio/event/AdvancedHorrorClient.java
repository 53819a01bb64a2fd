package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

import org.lwjgl.glfw.GLFW;

/**
 * The world-generation horrors that reach the client: a block breaking nearby, a sound played backwards,
 * a second game window for a moment, and a dark figure far off.
 * Triggered by BLOCK_BREAK_GLITCH, REVERSED_SOUND, WINDOW_DUPLICATE and VOID_FIGURE.
 */
@Environment(EnvType.CLIENT)
public class AdvancedHorrorClient {

    private static final class_3414 BLOCK_BREAK = class_3414.method_47908(new class_2960("minecraft", "block.stone.break"));

    private static int figureTicks = 0;
    private static int duplicateTicks = 0;
    private static long duplicateWindow = 0;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.BLOCK_BREAK_GLITCH,
                (client, handler, buf, sender) -> client.execute(() -> {
                    if (client.field_1724 == null || client.field_1687 == null) return;
                    client.field_1687.method_8396(client.field_1724, client.field_1724.method_24515().method_10084(),
                            BLOCK_BREAK, class_3419.field_15256, 1.0f, 0.8f);
                }));
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.REVERSED_SOUND,
                (client, handler, buf, sender) -> new Thread(AdvancedHorrorClient::playReversed, "fractured-reversed").start());
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.WINDOW_DUPLICATE,
                (client, handler, buf, sender) -> client.execute(() -> openDuplicate(client)));
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.VOID_FIGURE,
                (client, handler, buf, sender) -> client.execute(() -> figureTicks = 40));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (figureTicks > 0) figureTicks--;
            if (duplicateTicks > 0 && --duplicateTicks == 0 && duplicateWindow != 0) {
                GLFW.glfwDestroyWindow(duplicateWindow);
                duplicateWindow = 0;
            }
        });

        HudRenderCallback.EVENT.register((ctx, delta) -> {
            if (figureTicks <= 0) return;
            class_310 client = class_310.method_1551();
            int x = client.method_22683().method_4486() * 3 / 4;
            int y = client.method_22683().method_4502() / 2;
            ctx.method_25294(x, y - 12, x + 3, y, 0xFF050505);
            ctx.method_25294(x - 1, y - 15, x + 4, y - 12, 0xFF050505);
        });
    }

    /** A second, empty game window that closes again after two seconds. */
    private static void openDuplicate(class_310 client) {
        if (client.method_22683().method_4490() == 0 || duplicateWindow != 0) return;
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        duplicateWindow = GLFW.glfwCreateWindow(427, 240, "Minecraft* 1.20.1", 0, 0);
        duplicateTicks = 40;
        FracturedMod.LOGGER.info("[Fractured] Duplicate window opened");
    }

    /** A descending tone, played back to front, as ReverseAudioClient plays its own. */
    private static void playReversed() {
        try {
            int rate = 44100;
            byte[] pcm = new byte[rate * 3 / 2 * 2];
            for (int i = 0; i < pcm.length / 2; i++) {
                int back = pcm.length / 2 - 1 - i;
                double freq = 600.0 - 500.0 * back / (pcm.length / 2.0);
                short v = (short) (Math.sin(2 * Math.PI * freq * back / rate) * 0.15 * Short.MAX_VALUE);
                pcm[2 * i] = (byte) v;
                pcm[2 * i + 1] = (byte) (v >> 8);
            }
            Clip clip = AudioSystem.getClip();
            clip.open(new AudioFormat(rate, 16, 1, true, false), pcm, 0, pcm.length);
            clip.start();
            Thread.sleep(1600);
            clip.close();
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Reversed sound failed: {}", e.getMessage());
        }
    }
}
