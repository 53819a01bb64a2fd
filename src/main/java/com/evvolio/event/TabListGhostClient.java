package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * A ghost player: its name shows beside the players in the list at the top of the HUD for a while.
 * Triggered by the TAB_GHOST_START packet, which carries the name.
 */
@Environment(EnvType.CLIENT)
public class TabListGhostClient {

    private static final int TOTAL = 200;
    private static int ticks = 0;
    private static String ghost = "";

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(FracturedPackets.TAB_GHOST_START,
                (client, handler, buf, sender) -> {
                    String name = buf.method_19772();
                    client.execute(() -> {
                        ghost = name;
                        ticks = TOTAL;
                    });
                });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ticks > 0) ticks--;
        });

        HudRenderCallback.EVENT.register((ctx, delta) -> {
            if (ticks <= 0) return;
            class_310 client = class_310.method_1551();
            if (client.field_1687 == null) return;
            int y = 4;
            for (class_1657 p : client.field_1687.method_18456()) {
                ctx.method_51433(client.field_1772, p.method_5477().getString(), 4, y, 0xFFFFFFFF, false);
                y += 10;
            }
            ctx.method_51433(client.field_1772, ghost, 4, y, 0xFF555555, false);
        });
    }
}
