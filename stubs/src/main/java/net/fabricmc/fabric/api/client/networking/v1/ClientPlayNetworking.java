// Stand-in for Fabric API's ClientPlayNetworking; not the real class.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** The integrated server hands a sent packet's bytes here; only the player this client plays receives it. */
    public static void receive(class_3222 player, class_2960 channel, byte[] bytes) {
        class_310 client = class_310.method_1551();
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler == null || client == null || !client.isPlaying(player)) return;
        try {
            handler.receive(client, client.method_1562(), new class_2540(bytes), (c, b) -> {});
        } catch (RuntimeException e) {
            // Minecraft drops the connection over a packet its receiver cannot read; the host says so
            System.out.println("[host] the client could not read " + channel + ": " + e.getMessage());
        }
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
