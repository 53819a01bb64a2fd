package com.evvolio.event;

import com.evvolio.network.FracturedPackets;
import com.evvolio.sound.FracturedSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1102;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class PictureJumpscareClient {

    private static final int HOLD_TICKS = 12;
    private static final int FADE_TICKS = 10;
    private static final int TOTAL_TICKS = HOLD_TICKS + FADE_TICKS;

    // Per-image hold override; the last image stays up longer
    private static final int[] IMAGE_HOLD = { -1, -1, -1, -1, 100 }; // -1 = use HOLD_TICKS default

    private static int activeTicks = 0;
    private static int holdTicks = HOLD_TICKS;
    private static int imageIndex = 0;

    private static final class_2960[] TEXTURES = {
        new class_2960("fractured", "textures/jumpscare/can_you_see_me.png"),
        new class_2960("fractured", "textures/jumpscare/found_you.png"),
        new class_2960("fractured", "textures/jumpscare/hello.png"),
        new class_2960("fractured", "textures/jumpscare/run.png"),
        new class_2960("fractured", "textures/jumpscare/nobody_came.png")
    };

    // Venom shows image 3, waits 20 ticks, then shows image 4.
    // venomPhase: 0=idle, 1=first trigger active, 2=gap, 3=second trigger active
    private static int venomPhase = 0;
    private static int venomGapTick = 0;

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.PICTURE_JUMPSCARE, (client, handler, buf, sender) -> {
                int idx = buf.readByte() & 0xFF;
                client.execute(() -> trigger(client, idx));
            });

        // Venom sequence: single packet from server, client runs both images
        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.VENOM_JUMPSCARE, (client, handler, buf, sender) -> {
                client.execute(() -> startVenomSequence(client));
            });

        ClientTickEvents.END_CLIENT_TICK.register(c -> {
            if (activeTicks > 0) activeTicks--;

            // Venom gap handling: after first trigger ends + gap, trigger again
            if (venomPhase == 2 && venomGapTick > 0) {
                venomGapTick--;
                if (venomGapTick == 0) {
                    venomPhase = 3;
                    trigger(c, 4); // second image
                }
            }
            if (venomPhase == 3 && activeTicks == 0) {
                venomPhase = 0;
            }
            if (venomPhase == 1 && activeTicks == 0) {
                venomPhase = 2;
                venomGapTick = 20; // 20 tick gap
            }
        });

        HudRenderCallback.EVENT.register(PictureJumpscareClient::render);
    }

    private static void startVenomSequence(class_310 client) {
        venomPhase = 1;
        imageIndex = 3;
        holdTicks = 100;
        activeTicks = holdTicks + FADE_TICKS;
        // Lower-pitched scream sound for venom
        class_3414 snd = class_7923.field_41172
            .method_10223(new class_2960("minecraft:entity.warden.sonic_boom"));
        if (snd != null) {
            client.method_1483().method_4873(
                class_1109.method_4757(snd, 1.0f, 0.8f));
        }
    }

    private static void trigger(class_310 client, int idx) {
        imageIndex = Math.max(0, Math.min(idx, TEXTURES.length - 1));
        holdTicks = (imageIndex < IMAGE_HOLD.length && IMAGE_HOLD[imageIndex] > 0)
            ? IMAGE_HOLD[imageIndex] : HOLD_TICKS;
        activeTicks = holdTicks + FADE_TICKS;

        if (imageIndex == 4) {
            // nobody_came plays its own sound instead of the scream
            class_3419 sfxCategory = class_3419.field_15250;
            client.method_1483().method_4873(new class_1102(
                FracturedSounds.NOBODY_CAME_SOUND.method_14833(),
                sfxCategory,
                class_1113.method_43221()
            ) {
                {
                    this.field_5446 = false;
                    this.field_5442 = 1.0f;
                    this.field_5441 = 1.0f;
                    this.field_18936 = true;
                    this.field_5440 = class_1113.class_1114.field_5478;
                }
            });
        } else {
            class_3414 snd = class_7923.field_41172
                .method_10223(new class_2960("minecraft:entity.warden.sonic_boom"));
            if (snd != null) {
                client.method_1483().method_4873(
                    class_1109.method_4757(snd, 1.0f, 1.0f));
            }
            class_3414 snd2 = class_7923.field_41172
                .method_10223(new class_2960("minecraft:entity.elder_guardian.curse"));
            if (snd2 != null) {
                client.method_1483().method_4873(
                    class_1109.method_4757(snd2, 0.9f, 0.7f));
            }
        }
    }

    private static void render(class_332 ctx, float delta) {
        if (activeTicks <= 0) return;
        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();
        // Full opacity while held, then fade out over FADE_TICKS
        float alpha;
        if (activeTicks > FADE_TICKS) {
            alpha = 1.0f;
        } else {
            alpha = activeTicks / (float) FADE_TICKS;
        }
        int a = (int)(alpha * 255f);
        if (a <= 0) return;
        class_2960 tex = TEXTURES[imageIndex];
        ctx.method_51422(1f, 1f, 1f, alpha);
        ctx.method_25290(tex, 0, 0, 0f, 0f, w, h, w, h);
        ctx.method_51422(1f, 1f, 1f, 1f);
    }
}
