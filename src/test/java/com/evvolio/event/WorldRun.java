package com.evvolio.event;

import com.evvolio.HostRun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;

/**
 * What the world tests share. A long run would reach the mobs of the higher phases, which end the session,
 * so every player's fracture level is held at its floor; and each test class keeps its runs under the 96000
 * ticks after which Satan (no phase needed) comes and disconnects the player, or holds him off.
 */
final class WorldRun {

    static {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 p : server.method_3760().method_14571()) {
                FractureSystem.spike(p.method_5667(), -FractureSystem.get(p.method_5667()));
            }
        });
    }

    private WorldRun() {}

    /** Plays the lines; where a line is ":night N", N ticks pass with the time of day kept in 13000-18000 (a skipped hour stays in the night). */
    static String play(String... lines) {
        List<String> all = new ArrayList<>();
        for (String line : lines) {
            if (!line.startsWith(":night ")) {
                all.add(line);
                continue;
            }
            for (int left = Integer.parseInt(line.substring(7)); left > 0; left -= 5000) {
                all.addAll(Arrays.asList(":time 13000", ":tick " + Math.min(left, 5000)));
            }
        }
        return HostRun.play(all.toArray(new String[0]));
    }
}
