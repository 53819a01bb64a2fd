package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * ItemGaslightClient
 *
 * Receives an item-gaslight packet from the server and modifies the
 * matching slot in the client's local inventory copy.
 *
 * • Item name → file-system path string sent by the server
 * • Disappears  → custom name removed 1200 client ticks after applied
 *
 * Nothing is written to disk. Everything lives in the client JVM heap.
 */
@Environment(EnvType.CLIENT)
public class ItemGaslightClient {

    private static final Map<class_1799, long[]> GASLIGHTED = new HashMap<>(); // the renamed stack, wherever it moves
    private static long clientTick = 0;

    public static void register() {

        ClientPlayNetworking.registerGlobalReceiver(
            FracturedPackets.ITEM_GASLIGHT,
            (client, handler, buf, sender) -> {

                int    slot     = buf.readInt();
                String fakeName = buf.method_19772();

                client.execute(() -> applyGaslight(client, slot, fakeName));
            }
        );

        ClientTickEvents.END_CLIENT_TICK.register(ItemGaslightClient::onTick);
    }

    private static void applyGaslight(class_310 client, int slot, String fakeName) {
        if (client.field_1724 == null) return;

        class_1799 stack = client.field_1724.method_31548().method_5438(slot);
        if (stack.method_7960()) return;

        // Replace display name with a fake file-system path
        stack.method_7977(
            class_2561.method_43470(fakeName)
                .method_27695(class_124.field_1079, class_124.field_1056)
        );

        // Expires at clientTick + 1200 (60 s at 20 tps)
        GASLIGHTED.put(stack, new long[]{ clientTick + 1200L });
    }

    private static void onTick(class_310 client) {
        clientTick++;
        if (client.field_1724 == null) return;

        GASLIGHTED.entrySet().removeIf(e -> {
            if (clientTick < e.getValue()[0]) return false;
            // Remove the custom name — restores original
            class_1799 stack = e.getKey();
            if (!stack.method_7960()) stack.method_7925();
            return true;
        });
    }
}
