package com.evvolio.event;

import com.evvolio.network.FracturedPackets;
import com.evvolio.sound.FracturedSounds;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_3419;

/**
 * JumpScareClient
 *
 * Receives the JUMPSCARE packet from the server and triggers a brief
 * full-screen red flash + sound effect overlay. Also handles the
 * PRISONER_SCARE packet, which triggers a white flash + sound.
 *
 * The HUD overlay is rendered via HudRenderCallback.
 */
public class JumpScareClient {

    // ---- Red flash state ----
    private static int redFlashTicks = 0;
    private static final int FLASH_DURATION = 20; // counted down once per rendered frame

    // ---- White flash state ----
    private static int whiteFlashTicks = 0;

    public static void register() {

        // Receive the generic jumpscare
        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.JUMPSCARE,
            (client, handler, buf, sender) -> {
                client.execute(() -> {
                    redFlashTicks = FLASH_DURATION;

                    // Play sound client-side
                    if (client.field_1687 != null && client.field_1724 != null) {
                        client.field_1687.method_8396(
                            client.field_1724, client.field_1724.method_24515(),
                            FracturedSounds.JUMPSCARE_STING,
                            class_3419.field_15250, 1.0f, 1.0f);
                    }
                });
            }
        );

        // Receive the white flash
        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.PRISONER_SCARE,
            (client, handler, buf, sender) -> {
                client.execute(() -> {
                    whiteFlashTicks = FLASH_DURATION;

                    if (client.field_1687 != null && client.field_1724 != null) {
                        client.field_1687.method_8396(
                            client.field_1724, client.field_1724.method_24515(),
                            FracturedSounds.UNKNOWN_VANISH,
                            class_3419.field_15250, 1.0f, 1.0f);
                    }
                });
            }
        );

        // Render the HUD overlay
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            class_310 client = class_310.method_1551();
            int w = client.method_22683().method_4486();
            int h = client.method_22683().method_4502();

            if (redFlashTicks > 0) {
                float progress = redFlashTicks / (float) FLASH_DURATION;
                int alpha = (int)(200 * progress);
                // Solid-ish red overlay that fades out
                drawContext.method_25294(0, 0, w, h, (alpha << 24) | 0xFF0000);
                redFlashTicks--;
            }

            if (whiteFlashTicks > 0) {
                float progress = whiteFlashTicks / (float) FLASH_DURATION;
                int alpha = (int)(230 * progress);
                drawContext.method_25294(0, 0, w, h, (alpha << 24) | 0xFFFFFF);
                whiteFlashTicks--;
            }
        });
    }
}
