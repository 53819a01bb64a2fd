package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** SpawnGuard's first-day and phase gates, and one spawn per player at a time. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SpawnGatesTest {

    private static class_3222 player;
    /** A fracture level held fixed for each player on every tick (before FractureSystem's own step), or null. */
    private static Float pinned;

    static {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> player = handler.field_14140);
        ServerTickEvents.END_SERVER_TICK.register(server -> server.method_3760().method_14571().forEach(p -> {
            if (pinned != null) FractureSystem.spike(p.method_5667(), pinned - FractureSystem.get(p.method_5667()));
        }));
    }

    @BeforeEach
    void freshWorld() throws IOException {
        HostRun.freshRunDirectory();
    }

    private static String[] concat(String[]... parts) {
        return java.util.Arrays.stream(parts).flatMap(java.util.Arrays::stream).toArray(String[]::new);
    }

    private static void setLevel(float level) {
        FractureSystem.spike(HostRun.PLAYER, -FractureSystem.get(HostRun.PLAYER));
        FractureSystem.spike(HostRun.PLAYER, level);
    }

    @Test
    void spawnGuardHoldsSpawnsOnTheFirstDayAndBelowTheirPhase() {
        HostRun.play(":tick 23999");
        setLevel(100f);
        assertFalse(SpawnGuard.canSpawn(player, 0), "the first day");

        HostRun.play(":tick 24000");
        setLevel(30f);
        assertTrue(SpawnGuard.canSpawn(player, 2));
        assertFalse(SpawnGuard.canSpawn(player, 3));
    }

    @Test
    void noGatedMobComesOnTheFirstDayEvenAtFullFracture() {
        setLevel(100f);
        String out = HostRun.play(":tick 23000");
        for (String mob : new String[] {"null_flying", "venom", "deranged", "revuxor", "null_is_here", "kernel"}) {
            assertFalse(out.contains("[entity] + fractured:" + mob), mob);
        }
        assertFalse(out.contains("[packet] fractured:kernel_warning"));
    }

    @Test
    @Order(2) // the Kernel warns a player once per game
    void gatedMobsComeAfterTheFirstDayAtTheirPhase() {
        String[] wanted = {
            "[entity] + fractured:null_flying", "[packet] fractured:kernel_warning",
            "[entity] + fractured:venom", "[entity] + fractured:deranged", "[entity] + fractured:revuxor",
            "[entity] + fractured:null_is_here",
        };
        pinned = 100f;
        String out = HostRun.playUntil(() -> {}, new String[] {":tick 24000", ":tick 40000"}, wanted);
        pinned = null;
        for (String w : wanted) assertTrue(out.contains(w), w);
    }

    @Test
    @Order(1)
    void oneNullFlyingAtATimeAndANewOneAfterItLeaves() {
        pinned = 15f; // phase 1: only the Null Flying may come
        // It comes by day only: each wait below is 9200 daylight ticks, more than its longest cool-down
        String[] day = {":time 0", ":tick 4600", ":time 0", ":tick 4600"};
        String out = HostRun.play(concat(new String[] {":tick 24000"}, day, day,
            new String[] {":tp fractured:null_flying", ":look fractured:null_flying", ":tick 1"}, day));
        pinned = null;
        int seen = out.indexOf("[host] looking");
        assertEquals(1, HostRun.count(out.substring(0, seen), "[entity] + fractured:null_flying"), out);
        assertTrue(out.indexOf("[entity] - fractured:null_flying", seen) > seen, out);
        assertTrue(out.indexOf("[entity] + fractured:null_flying", seen) > seen, out);
    }

    @Test
    void aPlayerWhoRejoinsAfterTheKernelsWarningIsWarnedAgain() {
        pinned = 100f;
        String out = HostRun.play(":player Kim", ":leave Player", ":tick 24000", ":leave Kim", ":player Kim", ":wait 30500", ":tick 1");
        pinned = null;
        assertEquals(2, HostRun.count(out, "[packet] fractured:kernel_warning"), out);
    }

    @Test
    void aVenomThatStruckStaysThePlayersOnlyOne() {
        pinned = 30f; // phase 2
        // Bob alone: a Venom Player met in another run stays Player's
        String out = HostRun.play(":player Bob", ":leave Player", ":tick 90000");
        pinned = null;
        assertTrue(out.contains("[sound] fractured:entity.venom.scream"), out);
        assertEquals(1, HostRun.count(out, "[entity] + fractured:venom"), out);
    }
}
