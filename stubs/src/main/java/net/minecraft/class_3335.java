// Stand-in for Minecraft's server.BannedPlayerList (class_3335); not the real class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_3335 {
    private final Map<UUID, class_3336> entries = new LinkedHashMap<>();

    public void method_14633(class_3336 entry) {
        entries.put(entry.profile().getId(), entry);
        System.out.println("[host] " + entry.profile().getName() + " is banned by " + entry.source() + ": " + entry.reason());
    }

    public class_3336 get(UUID uuid) { return entries.get(uuid); }
}
