// Stand-in for Minecraft's server.PlayerManager (class_3324); not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final class_3335 banList = new class_3335();

    public class_3335 method_14563() { return banList; }

    /** A player who leaves the game leaves the world too: the old player object is no longer alive. */
    public void remove(class_3222 player) {
        players.remove(player);
        player.unload();
    }

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public class_3222 getPlayer(String name) {
        for (class_3222 p : players) if (p.method_5477().getString().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Sends a message to every player. */
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 p : new ArrayList<>(players)) p.method_7353(message, overlay);
    }
}
