/*
 * Reads a one-time message from a file in the run directory on the first client tick that has a
 * world and a player, then draws it as a banner across the middle of the screen for 120 ticks,
 * fading in and out. The tick handler and the HUD callback share three static fields: onTick sets
 * message and showTicks once and counts showTicks down every tick, and render turns the remaining
 * count into an opacity.
 */
package com.evvolio.event;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * CLIENT SIDE ONLY.
 * Once the player is in a world, reads the first line of
 * fractured/relaunch_message.txt from the run directory, deletes the file
 * and shows the line as a fading banner on the HUD.
 * No custom assets needed — purely text rendering.
 */
@Environment(EnvType.CLIENT)
public class ReopenMessageClient {

    /**
     * Set on the first in-world tick and never reset, so the file is looked for only once per
     * client run, not once per world joined.
     */
    private static boolean checked = false;
    private static String  message = null;
    /**
     * Ticks left on the banner; 0 means hidden. It starts at TOTAL and is lowered once per client
     * tick.
     */
    private static int     showTicks = 0;
    private static final int TOTAL = 120;
    private static final int FADE  = 15;

        public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(ReopenMessageClient::onTick);
        HudRenderCallback.EVENT.register(ReopenMessageClient::render);
    }

    private static void onTick(class_310 client) {
        // Waits until a world and a player exist, so the banner appears in game and not on a menu.
        if (client.field_1687 == null || client.field_1724 == null) return;
        if (!checked) {
            // Set before the file is read, so a missing file or a failed read is never retried.
            checked = true;
            File f = new File(new File(client.field_1697, "fractured"), "relaunch_message.txt");
            if (f.exists()) {
                try (BufferedReader br = new BufferedReader(new FileReader(f))) {
                    message = br.readLine();
                } catch (Exception ignored) {}
                // Deleted whether or not the read worked, so the same message is shown at most
                // once.
                f.delete();
                // readLine gives null for an empty file, and then no banner is shown.
                if (message != null) showTicks = TOTAL;
            }
        }
        if (showTicks > 0) showTicks--;
    }

    private static void render(class_332 ctx, float delta) {
        if (showTicks <= 0 || message == null) return;
        class_310 client = class_310.method_1551();
        int w = client.method_22683().method_4486();
        int h = client.method_22683().method_4502();
        float t;
        // Fades in over the first FADE ticks and out over the last FADE. For example, showTicks
        // 110 gives (120-110)/15 ≈ 0.67, showTicks 60 gives 1.0 and showTicks 6 gives 0.4.
        if (showTicks > TOTAL - FADE)       t = (float)(TOTAL - showTicks) / FADE;
        else if (showTicks < FADE)          t = (float) showTicks / FADE;
        else                                t = 1.0f;
        // The backdrop peaks at alpha 0xB4 (180 of 255), while the text reaches full alpha, so the
        // band stays partly see-through.
        int bg = (int)(t * 0xB4);
        // The band is 40 pixels tall, spans the full width and is centred vertically.
        ctx.method_25294(0, h / 2 - 20, w, h / 2 + 20, (bg << 24) | 0x000000);
        int ta = (int)(t * 255);
        ctx.method_27534(client.field_1772,
            class_2561.method_43470(message).method_27695(class_124.field_1079, class_124.field_1056),
            w / 2, h / 2 - 4, (ta << 24) | 0xCC2222);
    }
}
