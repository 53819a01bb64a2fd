// Stand-in for Minecraft's client.network.ClientPlayNetworkHandler (class_634); not the real class.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_634 {
    private final MinecraftServer server;

    public class_634(MinecraftServer server) { this.server = server; }

    /** The tab-list entry of an online player, or null. */
    public class_640 method_2871(UUID uuid) {
        return server.method_3760().method_14602(uuid) == null ? null : new class_640(uuid);
    }
}
