// Stand-in for Minecraft's client.network.PlayerListEntry (class_640); not the real class.
package net.minecraft;

import java.util.UUID;

public class class_640 {
    private final UUID uuid;

    public class_640(UUID uuid) { this.uuid = uuid; }

    /** Offline players wear Steve or Alex, as Minecraft picks by the UUID. */
    public class_2960 method_2968() {
        boolean alex = (uuid.hashCode() & 1) == 1;
        return new class_2960("minecraft", "textures/entity/player/wide/" + (alex ? "alex" : "steve") + ".png");
    }
}
