package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.UnsupportedAudioFileException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;

/**
 * CLIENT SIDE ONLY.
 * Every 8–15 minutes picks a random vanilla ambient/mob sound
 * and plays it reversed via java.sound.
 *
 * No real assets needed beyond the vanilla OGG files already
 * in the base pack.
 */
@Environment(EnvType.CLIENT)
public class ReverseAudioClient {

    private static final Random RANDOM = new Random();
    private static long clientTick = 0;
    private static long nextReverse = 0;

    // Pool of sounds to reverse — all are in the base pack
    private static final String[] SOUND_PATHS = {
        "/assets/minecraft/sounds/ambient/cave/cave1.ogg",
        "/assets/minecraft/sounds/ambient/cave/cave2.ogg",
        "/assets/minecraft/sounds/ambient/cave/cave3.ogg",
        "/assets/minecraft/sounds/entity/enderman/idle1.ogg",
        "/assets/minecraft/sounds/entity/enderman/idle2.ogg",
        "/assets/minecraft/sounds/entity/skeleton/idle1.ogg",
        "/assets/minecraft/sounds/entity/zombie/say1.ogg",
    };

        public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(ReverseAudioClient::onTick);
    }

    private static void onTick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) return;
        clientTick++;

        if (nextReverse == 0) {
            // Initial offset: 8 to 15 minutes
            nextReverse = clientTick + 9600 + RANDOM.nextInt(8400);
        }

        if (clientTick < nextReverse) return;
        // Schedule next: 8 to 15 minutes
        nextReverse = clientTick + 9600 + RANDOM.nextInt(8400);

        // Play on a background thread to avoid blocking the client tick
        new Thread(() -> {
            try {
                playReversed(client);
            } catch (Exception e) {
                FracturedMod.LOGGER.warn("[Fractured] ReverseAudio failed: {}", e.getMessage());
            }
        }, "fractured-reverse-audio").start();
    }

    private static void playReversed(class_310 client) throws Exception {
        // Pick a random sound path
        String path = SOUND_PATHS[RANDOM.nextInt(SOUND_PATHS.length)];

        // Read the OGG from the classpath
        InputStream raw = class_310.class.getResourceAsStream(path);
        if (raw == null) {
            // Try alternate path style
            path = path.replace("/assets/minecraft/sounds/", "/net/minecraft/");
            raw = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                path.substring(1));
        }
        if (raw == null) return;

        // Decode OGG → raw PCM
        AudioInputStream ais;
        try {
            ais = AudioSystem.getAudioInputStream(new BufferedInputStream(raw));
            ais = AudioSystem.getAudioInputStream(AudioFormat.Encoding.PCM_SIGNED, ais); // decoded frames, not encoded bytes
        } catch (UnsupportedAudioFileException e) {
            // OGG not natively supported — use the synthesised fallback
            raw.close();
            playReversedFallback(client);
            return;
        }

        AudioFormat fmt = ais.getFormat();
        byte[] pcm = ais.readAllBytes();
        ais.close();

        // Reverse the PCM frames
        int frameSize = fmt.getFrameSize();
        if (frameSize <= 0) frameSize = 1;
        reverseFrames(pcm, frameSize);

        // Play the reversed buffer
        AudioInputStream reversed = new AudioInputStream(
            new ByteArrayInputStream(pcm), fmt, pcm.length / frameSize);

        Clip clip = AudioSystem.getClip();
        clip.open(reversed);
        clip.start();

        // Let it play (at most 15 s) then close
        long durationMs = clip.getMicrosecondLength() / 1000;
        Thread.sleep(Math.min(durationMs + 500, 15000));
        clip.close();
    }

    /**
     * Fallback when OGG decoding isn't available:
     * plays a synthesised, quiet, descending sine sweep of 1.5–2.5 seconds.
     */
    private static void playReversedFallback(class_310 client) throws Exception {
        int sampleRate = 44100;
        int durationMs = 1500 + RANDOM.nextInt(1000);
        int numSamples = sampleRate * durationMs / 1000;
        byte[] pcm = new byte[numSamples * 2]; // 16-bit mono

        for (int i = 0; i < numSamples; i++) {
            double t = (double) i / sampleRate;
            // Descending frequency sweep from 800 Hz to 80 Hz
            double freq = 800.0 - (720.0 * i / numSamples);
            double val = Math.sin(2 * Math.PI * freq * t) * 0.15;
            short s = (short)(val * Short.MAX_VALUE);
            pcm[i * 2]     = (byte)(s & 0xFF);
            pcm[i * 2 + 1] = (byte)((s >> 8) & 0xFF);
        }

        AudioFormat fmt = new AudioFormat(sampleRate, 16, 1, true, false);
        AudioInputStream ais = new AudioInputStream(
            new ByteArrayInputStream(pcm), fmt, numSamples);

        Clip clip = AudioSystem.getClip();
        clip.open(ais);
        clip.start();
        Thread.sleep(durationMs + 500);
        clip.close();
    }

    private static void reverseFrames(byte[] pcm, int frameSize) {
        int frames = pcm.length / frameSize;
        byte[] tmp = new byte[frameSize];
        for (int i = 0; i < frames / 2; i++) {
            int a = i * frameSize;
            int b = (frames - 1 - i) * frameSize;
            System.arraycopy(pcm, a, tmp, 0, frameSize);
            System.arraycopy(pcm, b, pcm, a, frameSize);
            System.arraycopy(tmp,  0, pcm, b, frameSize);
        }
    }
}
