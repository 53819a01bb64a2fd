// Stand-in for Fabric API's ServerPlayNetworking; not the real class.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

/** Integrated server: a packet goes straight to the client receiver registered for its id. */
public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        net.minecraft.client.main.Main.show(player, "[packet]", channel.toString());
        ClientPlayNetworking.receive(player, channel, buf.bytes());
    }
}
