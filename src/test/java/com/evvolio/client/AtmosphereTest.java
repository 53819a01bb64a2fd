package com.evvolio.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import com.evvolio.event.FractureSystem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The client's tick- and join-driven jobs at a low fracture level. */
class AtmosphereTest {

    private static String start;

    /** The game's first start: the title screen, then a world, with a message left by the last relaunch. */
    @BeforeAll
    static void startTheGame() throws Exception {
        HostRun.freshRunDirectory();
        Files.createDirectories(Path.of("run/fractured"));
        Files.writeString(Path.of("run/fractured/relaunch_message.txt"), "You came back.\n");
        start = HostRun.play(":tick 70", ":hud", ":click 5 5", ":click 210 128", ":quit");
    }

    /** The level grows with play time and is saved; each test starts low again. */
    @BeforeEach
    void lowFracture() throws Exception {
        try (var saved = Files.list(Path.of("run/fractured_data"))) {
            saved.forEach(f -> f.toFile().delete());
        }
        FractureSystem.spike(HostRun.PLAYER, -FractureSystem.get(HostRun.PLAYER));
    }

    private static int at(String text) {
        int i = start.indexOf(text);
        assertTrue(i >= 0, text + " in\n" + start);
        return i;
    }

    @Test
    void menuMusicPlaysOnTheTitleScreenOnly() {
        assertTrue(at("[screen] class_442") < at("[sound] fractured:music.menu"));
        assertTrue(at("[sound] fractured:music.menu") < at("[screen] none"));
        assertTrue(at("[screen] none") < at("[sound] stop fractured:music.menu"));
    }

    @Test
    void reopenMessageShowsTheRelaunchLine() {
        at("[hud] text \"You came back.\"");
        assertFalse(Files.exists(Path.of("run/fractured/relaunch_message.txt")));
    }

    @Test
    void settingsHijackLowersTheRenderDistance() {
        assertTrue(at("[effect] option renderDistance 10") < at("[chat] Stop trying to see me."));
    }

    @Test
    void popupShowsOncePerWorld() {
        assertTrue(at("[screen] PopupScreen") < at("[hud] text \"Good luck.\""));
        String clicks = start.substring(at("[host] click 5 5 not taken by PopupScreen"));
        int sound = clicks.indexOf("[sound] fractured:music.world_start"), closed = clicks.indexOf("[screen] none");
        assertTrue(0 < sound && sound < closed && closed < clicks.indexOf("[host] click 210 128 taken by PopupScreen"), clicks);
        assertNull(Main.client().field_1755);
        assertFalse(HostRun.play(":tick 70", ":quit").contains("[screen] PopupScreen"));
    }

    @Test
    void heartbeatWhileAFracturedMobIsNear() {
        String out = HostRun.play("/fractured summon the_watcher", ":tick 100", ":hud", ":quit");
        assertTrue(out.contains("[sound] minecraft:entity.warden.heartbeat"), out);
        assertFalse(HostRun.play(":tick 100", ":quit").contains("heartbeat"));
    }

    @Test
    void vignetteWhileAFracturedMobLooksAtThePlayer() {
        String out = HostRun.play(":give fractured:revuxor_spawn_egg", ":use 10 63 0", ":tick 60", ":hud", ":quit");
        assertTrue(out.contains("[hud] gradient 0,0..427,52 #50000000..#00000000"), out);
        assertTrue(out.contains("[hud] gradient 0,188..427,240 #00000000..#50000000"), out);
    }

    @Test
    void ambientDroneAtNightOrInTheDeepDark() {
        assertFalse(HostRun.play(":time 1000", ":tick 600", ":quit").contains("[sound] minecraft:ambient.cave"));
        assertTrue(HostRun.play(":time 14000", ":tick 9000", ":time 14000", ":tick 9000", ":quit").contains("[sound] minecraft:ambient.cave"));
        assertTrue(HostRun.play(":biome minecraft:deep_dark", ":tick 600", ":quit").contains("[sound] minecraft:ambient.cave"));
    }

    @Test
    void mouseSabotageZeroesTheSensitivityForTwoSeconds() {
        String out = HostRun.play(":tick 18700", ":quit");
        int zero = out.indexOf("[effect] option mouseSensitivity 0.0");
        assertTrue(zero >= 0 && out.indexOf("[chat] D0NT TURN AR0UND", zero) > zero, out);
        assertTrue(out.indexOf("[effect] option mouseSensitivity 0.5", zero) > zero, out);
    }

    @Test
    void personalDataTellsThePlayerTheirClockAfterSixMinutes() {
        String clock = "(?s).*\\[chat\\] [^\n]*It\u2019s \\d{1,2}:\\d\\d [AP]M.*";
        assertFalse(HostRun.play(":tick 7100", ":quit").matches(clock));
        String out = HostRun.play(":tick 7210", ":quit");
        assertTrue(out.matches(clock), out);
    }
}
