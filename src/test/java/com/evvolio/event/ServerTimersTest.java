package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The server's timers, each reached by ticks alone. Player leaves at once and each run has its own players, so no
 * cool-down is left from another run and no one stays the 96000 ticks after which Satan comes; an away player's waits run on.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerTimersTest {

    /** The fracture level every online player is held at (before FractureSystem's own step, which keeps its floor). */
    private static float level;

    static {
        ServerTickEvents.END_SERVER_TICK.register(server -> server.method_3760().method_14571()
            .forEach(p -> FractureSystem.spike(p.method_5667(), level - FractureSystem.get(p.method_5667()))));
    }

    @BeforeEach
    void freshWorld() throws IOException {
        HostRun.freshRunDirectory();
        level = 0;
    }

    private static String play(String... lines) {
        String[] all = new String[lines.length + 1];
        all[0] = ":leave Player";
        System.arraycopy(lines, 0, all, 1, lines.length);
        return HostRun.play(all);
    }

    @Test
    @Order(1) // the first flash is due 72000-108000 ticks after the game starts
    void aNightmareFlashComesWithinItsIntervalButNotToAnEmptyWorld() {
        // nobody is online for it, on a new moon night (day 4, kept clear of the morning), so the next is due within 54000
        String out = play(":time 109000\n:tick 5000\n".repeat(22) + ":player Nia", ":tick 54000");
        int back = out.indexOf("Nia joined the game");
        assertFalse(out.substring(0, back).contains("nightmare_flash"), out);
        assertTrue(out.indexOf("[packet] fractured:nightmare_flash", back) > back, out);
    }

    @Test
    void paranoiaTiltsTheCameraWithinItsInterval() {
        String out = play(":player Pia", ":tick 9600", ":tick 9600");
        int half = out.indexOf("[host] time 9600,");
        assertFalse(out.substring(0, half).contains("paranoia_tilt"), out);
        assertTrue(out.indexOf("[packet] fractured:paranoia_tilt", half) > half, out);
    }

    @Test
    void phantomStepsWaitForTheNight() {
        // its wait starts on the first night tick and is over after 60000 ticks; the days here stay clear of 13000
        String out = play(":player Pat", ":time 13000", ":tick 1", ":time 0\n:tick 6000\n".repeat(10) + ":time 13000", ":tick 1");
        assertEquals(1, HostRun.count(out, "[packet] fractured:phantom_steps"), out);
        assertTrue(out.indexOf("[packet] fractured:phantom_steps") > out.lastIndexOf("[host] time of day 13000"), out);
    }

    @Test
    void aPictureJumpscareComesSoonerOnANewMoonNight() {
        // day 4 (time of day / 24000 % 8 == 4) is the new moon: New's wait is under 48000 ticks, Old's (a day start) 48000 or more
        String out = play(":time 109000", ":player New", ":tick 1", ":time 0", ":player Old", ":tick 47999");
        assertTrue(out.contains("[packet] @New fractured:picture_jumpscare"), out);
        assertFalse(out.contains("[packet] fractured:picture_jumpscare"), out);
    }

    @Test
    void theLongTimersReachWhoeverIsBack() {
        // Ann and Sam (in streamer mode) are seen once, come back after 144000 ticks and stand on a chest; the game
        // close/reopen (216000 ticks or more) is left out, as it starts a new JVM
        String out = play(":player Ann", ":player Sam", "/streamer", ":tick 1", ":leave Ann", ":leave Sam", ":tick 144000",
            ":player Ann", ":give minecraft:chest", ":use 0 63 0", ":player Sam", ":tick 1");
        for (String id : new String[] {"static_flash", "window_minimize", "window_title", "window_shift", "volume_glitch", "write_error_log"}) {
            assertTrue(out.contains("[packet] @Ann fractured:" + id) && out.contains("[packet] fractured:" + id), id + "\n" + out);
        }
        assertTrue(out.contains("[packet] @Ann fractured:hardware_check"), out);
        assertFalse(out.contains("[packet] fractured:hardware_check"), out);
        Matcher copy = Pattern.compile("\\[block\\] (-?\\d+) 64 (-?\\d+) minecraft:chest\\R.*Base mirrored 1 blocks for Ann").matcher(out);
        assertTrue(copy.find(), out);
        int x = Integer.parseInt(copy.group(1)), z = Integer.parseInt(copy.group(2));
        assertTrue(x * x + z * z >= 28 * 28, out);
    }

    @Test
    void theDerangedAndTheRevuxorKickThePlayerAndANewOneComesLater() {
        level = 60; // phase 3; the first day passes with nobody, then Rex comes back after each kick and goes up to each mob
        String out = play(":tick 24000", (":player Rex\n:tick 200\n:tp fractured:deranged\n:tick 1\n"
            + ":player Rex\n:tp fractured:revuxor\n:tick 1\n").repeat(260));
        for (String[] mob : new String[][] {{"deranged", "D\u0338E"}, {"revuxor", "R\u0335E"}}) {
            int kick = out.indexOf("[host] disconnected: " + mob[1]);
            assertTrue(kick > out.indexOf("[entity] + fractured:" + mob[0]), mob[0] + "\n" + out);
            assertTrue(out.indexOf("[entity] + fractured:" + mob[0], kick) > kick, mob[0] + "\n" + out);
        }
    }
}
