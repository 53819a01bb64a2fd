/*
 * Shows a one-time popup on the client a few seconds after joining a world, and plays a sound when
 * its single button is clicked. Joining arms the popup only if this world has no marker file yet.
 * The client tick callback then counts ticks while a world and a player are present. When the
 * count reaches the wait, the marker is written before the screen opens, so quitting while the
 * popup is open still counts as seen. The screen draws everything by hand and recalculates its box
 * and button rectangles on every render, and the click handler reads those values back.
 */
package com.evvolio.event;

import com.evvolio.sound.FracturedSounds;

import java.io.File;
import java.io.IOException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3419;
import net.minecraft.class_437;
import net.minecraft.class_5218;

/**
 * Client side: "Good luck." popup with a =) button that plays a sound.
 * Shown once per world, 60 ticks after joining.
 */
@Environment(EnvType.CLIENT)
public class WorldSoundPopupClient {

    /**
     * Reset on each join; only ticks with both client fields non-null are counted.
     */
    private static int waitTicks = 0;
    private static boolean readyToShow = false;
    /**
     * 60 ticks is 3 seconds at 20 ticks per second.
     */
    private static final int WAIT_BEFORE_SHOW = 60; // 3 seconds after join

    public static void register() {
        // Defers the join handling to the client thread through client.execute.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) ->
                client.execute(() -> onWorldJoin(client)));
        ClientTickEvents.END_CLIENT_TICK.register(WorldSoundPopupClient::onTick);
    }

    private static void onWorldJoin(class_310 client) {
        waitTicks = 0;
        readyToShow = false;
        // If a marker already exists, readyToShow stays false and onTick returns early for this
        // whole session.
        if (!hasSeenPopup(client)) readyToShow = true;
    }

    private static void onTick(class_310 client) {
        if (!readyToShow) return;
        // While either field is null, counting pauses but is not reset.
        if (client.field_1687 == null || client.field_1724 == null) return;
        if (client.field_1755 instanceof PopupScreen) return;

        waitTicks++;
        if (waitTicks >= WAIT_BEFORE_SHOW) {
            // Cleared before the marker is written and the screen opened, so the popup opens at
            // most once per join.
            readyToShow = false;
            markPopupSeen(client);
            client.method_1507(new PopupScreen(client));
        }
    }

    private static File getFlagFile(class_310 client) {
        String worldName = "unknown";
        if (client.method_1576() != null) {
            // In singleplayer the key is the name of the parent folder of the path for
            // class_5218.field_24188. On a server it is field_3761 with colons replaced, keeping
            // the value usable in a file name. With neither, every world shares the key "unknown".
            worldName = client.method_1576().method_27050(class_5218.field_24188).toFile().getParentFile().getName();
        } else if (client.method_1558() != null) {
            worldName = client.method_1558().field_3761.replace(":", "_");
        }
        File dir = new File(client.field_1697, "fractured");
        // The return value of mkdirs is ignored; if the folder cannot be made, the flag check sees
        // no file.
        dir.mkdirs();
        return new File(dir, worldName + "_popup.flag");
    }

    private static boolean hasSeenPopup(class_310 client) { return getFlagFile(client).exists(); }
    private static void markPopupSeen(class_310 client) {
        // A failure to create the marker is swallowed, so the popup shows again on the next join
        // to that world.
        try { getFlagFile(client).createNewFile(); } catch (IOException ignored) {}
    }

    // =========================================================================
    // Popup Screen — centered box, =) button
    // =========================================================================
    private static class PopupScreen extends class_437 {
        private final class_310 mc;

        // Box dimensions
        private int boxX, boxY, boxW, boxH;
        private static final int BOX_W = 200;
        private static final int BOX_H = 110;

        // Button dimensions
        private int btnX, btnY, btnW, btnH;

        protected PopupScreen(class_310 mc) {
            super(class_2561.method_43473());
            this.mc = mc;
        }

        @Override public boolean method_25421() { return false; }
        @Override public boolean method_25422() { return false; }

        @Override
        public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
            int sw = mc.method_22683().method_4486();
            int sh = mc.method_22683().method_4502();

            // Semi-transparent overlay
            ctx.method_25294(0, 0, sw, sh, 0xCC000000);

            // ── Box ───────────────────────────────────────────────────────────
            boxW = BOX_W;
            boxH = BOX_H;
            // The box is centered with integer division; for example, a 427-wide screen gives boxX
            // = (427 - 200) / 2 = 113.
            boxX = (sw - boxW) / 2;
            boxY = (sh - boxH) / 2;

            // Border
            ctx.method_25294(boxX - 1, boxY - 1, boxX + boxW + 1, boxY + boxH + 1, 0xFF888888);
            // Box background
            ctx.method_25294(boxX, boxY, boxX + boxW, boxY + boxH, 0xFFD8D8D8);

            // ── Text ──────────────────────────────────────────────────────────
            class_327 tr = mc.field_1772;
            String line1 = "Good luck.";
            int txW = tr.method_1727(line1);
            // The text baseline sits 18 above the box's vertical middle, and the button starts at
            // that middle.
            ctx.method_51439(tr,
                    class_2561.method_43470(line1),
                    boxX + (boxW - txW) / 2, boxY + boxH / 2 - 18,
                    0xFF444444, false);

            // ── =) Button ─────────────────────────────────────────────────────
            String label = "=)";
            // The button is the label width plus 8 padding on each side, and the font height plus
            // 4 above and below.
            btnW = tr.method_1727(label) + 16;
            btnH = tr.field_2000 + 8;
            btnX = boxX + (boxW - btnW) / 2;
            btnY = boxY + boxH / 2;

            // Uses inclusive bounds, matching the test in method_25402 exactly.
            boolean hovered = mouseX >= btnX && mouseX <= btnX + btnW
                    && mouseY >= btnY && mouseY <= btnY + btnH;

            // Button background
            ctx.method_25294(btnX, btnY, btnX + btnW, btnY + btnH,
                    hovered ? 0xFFBBBBBB : 0xFFC8C8C8);
            // Button border
            ctx.method_25294(btnX, btnY, btnX + btnW, btnY + 1, 0xFF999999);
            // The four one-pixel rectangles form the button's outline.
            ctx.method_25294(btnX, btnY + btnH - 1, btnX + btnW, btnY + btnH, 0xFF999999);
            ctx.method_25294(btnX, btnY, btnX + 1, btnY + btnH, 0xFF999999);
            ctx.method_25294(btnX + btnW - 1, btnY, btnX + btnW, btnY + btnH, 0xFF999999);

            // Button text
            ctx.method_51439(tr, class_2561.method_43470(label),
                    btnX + (btnW - tr.method_1727(label)) / 2,
                    btnY + (btnH - tr.field_2000) / 2,
                    hovered ? 0xFF222222 : 0xFF555555, false);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only button 0 counts, tested against the rectangle saved by the most recent render.
            if (button == 0 && mouseX >= btnX && mouseX <= btnX + btnW
                    && mouseY >= btnY && mouseY <= btnY + btnH) {
                playSound();
                // The sound is started first, then the screen is closed.
                mc.method_1507(null);
                return true;
            }
            return false;
        }

        private void playSound() {
            // An anonymous class_1102 subclass whose instance initializer overrides its inherited
            // fields before it is handed to method_4873.
            mc.method_1483().method_4873(
                    new class_1102(
                            FracturedSounds.WORLD_START_SOUND.method_14833(),
                            class_3419.field_15250,
                            class_1113.method_43221()) {
                        {
                            field_5446 = false;
                            field_5451 = 0;
                            field_5442 = 1.0f;
                            field_5441 = 1.0f;
                            field_18936 = true;
                            field_5440 = class_1113.class_1114.field_5478;
                        }
                    });
        }
    }
}
