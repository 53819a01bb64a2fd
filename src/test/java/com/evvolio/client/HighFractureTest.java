package com.evvolio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;
import com.evvolio.event.FractureSystem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The client's fracture-gated jobs, with the player's level held at 100 (FRACTURE_SYNC brings it to the client). */
class HighFractureTest {

    private static final Path DESKTOP = Path.of("run/home/Desktop");

    @BeforeAll
    static void holdTheFractureHigh() {
        FractureSystem.spike(HostRun.PLAYER, 100f);
        ServerTickEvents.END_SERVER_TICK.register(s -> FractureSystem.spike(HostRun.PLAYER, 100f));
    }

    /** A fresh world with one captured screenshot in fractured/Captured. */
    @BeforeEach
    void freshWorld() throws Exception {
        HostRun.freshRunDirectory();
        Files.createDirectories(Path.of("run/fractured/Captured"));
        Files.write(Path.of("run/fractured/Captured/capture_1.png"), new byte[] {1});
    }

    private static boolean onDesktop(String prefix) {
        String[] names = DESKTOP.toFile().list();
        return names != null && List.of(names).stream().anyMatch(n -> n.startsWith(prefix));
    }

    @Test
    void bloodSkyAtNightOnly() {
        String out = HostRun.play(":tick 100", ":hud", ":time 14000", ":hud", ":quit");
        int night = out.indexOf("[host] time of day 14000");
        assertTrue(out.indexOf("[hud] gradient 0,0..427,120 #50600000..#00600000", night) > night, out);
        assertTrue(out.indexOf("[hud] gradient 0,0..427,120") == out.lastIndexOf("[hud] gradient 0,0..427,120"), out);
    }

    @Test
    void breathingPulsesAtTheEdges() {
        String out = HostRun.play(":tick 100", ":hud", ":tick 40", ":hud", ":quit");
        assertEquals(2, HostRun.count(out, "[hud] gradient 0,0..427,20 "), out);
        assertEquals(2, HostRun.count(out, "[hud] gradient 0,220..427,240 "), out);
    }

    @Test
    void recordingDotBlinksOncePerSecond() {
        String out = HostRun.play(":tick 100", ":hud", ":tick 20", ":hud", ":quit");
        assertEquals(1, HostRun.count(out, "[hud] text \"\u25CF REC\" at 387,6 #FFFF0000"), out);
    }

    /** One long session: the jobs that fire now and then, and those that fire once per world. */
    @Test
    void aLongSessionHijacksTheClipboardLogAndDesktop() {
        String out = HostRun.play(":tick 60000", ":quit");
        String clip = GLFW.glfwGetClipboardString(Main.client().method_22683().method_4490());
        assertTrue(List.of("it is still here", "you copied this from me", "do not paste this", "i can see your clipboard").contains(clip), clip);
        assertTrue(out.matches("(?s).*INFO fractured - \\[(Render|Server) thread/(WARN|INFO|ERROR)\\]: .*"), out);
        assertTrue(onDesktop("look_at_you_capture_"), "the screenshot drop");
        assertEquals(1, HostRun.count(out, "Desktop file written: to_Player.txt"), out);
        assertTrue(new File(DESKTOP.toFile(), "to_Player.txt").exists());
        assertEquals(1, HostRun.count(out, "Backup corruption file written: world_backup_CORRUPTED.txt"), out);
        assertTrue(new File("run/saves/world_backup_CORRUPTED.txt").exists());
        assertTrue(HostRun.count(out, "[chat] \u00a74") >= 30, "a glitch spam burst\n" + out);
    }

    @Test
    void streamerModeKeepsThePlayersDataOffTheScreenAndDesktop() {
        String out = HostRun.play("/streamer", ":tick 60000", "/streamer", ":quit");
        assertTrue(out.contains("[packet] fractured:streamer_sync"), out);
        assertFalse(onDesktop("look_at_you_"), "no screenshot drop");
        assertFalse(onDesktop("to_Player"), "no desktop file");
        assertFalse(out.matches("(?s).*It\u2019s \\d{1,2}:\\d\\d [AP]M.*"), "no clock line\n" + out);
    }
}
