package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_2507;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The world is renamed once per game start, so its test runs first. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SessionTest {

    private static final File WORLD = new File("run/saves/world");

    @BeforeEach
    void freshWorld() throws IOException {
        HostRun.freshRunDirectory();
    }

    @Test
    void theSessionCountGoesUpByOneAndTheThirdIsGreeted() throws IOException {
        File sessions = new File(WORLD, "fractured_sessions.dat");
        WORLD.mkdirs();
        Files.writeString(sessions.toPath(), HostRun.uuid("Sid") + "=2\n");
        String out = HostRun.play(":player Sid", ":tick 100", ":wait 30500");
        assertTrue(Files.readAllLines(sessions.toPath()).contains(HostRun.uuid("Sid") + "=3"));
        assertTrue(out.contains("[packet] fractured:session_info"), out);
        assertTrue(out.contains("[chat] You came back."), out);
    }

    @Test
    @Order(1)
    void theLevelNameGainsWatched() throws IOException {
        HostRun.play(":tick 24000");
        String name = class_2507.method_30613(new File(WORLD, "level.dat")).method_10562("Data").method_10558("LevelName");
        assertEquals("New World (watched)", name);
    }

    @Test
    void aRestartPastTheFirstDayKeepsTheClockAndSoThePhase() {
        HostRun.play(":tick 24000");
        HostRun.play(":quit");
        FractureSystem.spike(HostRun.PLAYER, 100f);
        assertEquals(5, FractureSystem.getPhase(HostRun.PLAYER));
    }

    @Test
    void theIpLineComesOnTheFirstDayButNotInStreamerMode() throws IOException {
        StreamerMode.toggle(HostRun.uuid("Sam"));
        String out = HostRun.play(":player Sam", ":player Ivy", ":time 6000", ":tick 1", ":wait 15500");
        List<String> ivy = out.lines().filter(l -> l.startsWith("[chat] ") && !l.contains("@")).toList();
        int question = ivy.indexOf("[chat] what are those i found?");
        assertTrue(question >= 0 && ivy.get(question + 2).equals("[chat] interesting."), out);
        assertTrue(ivy.get(question + 1).matches("\\[chat] \\d+\\.\\d+\\.\\d+\\.\\d+|\\[chat] 127\\.0\\.x\\.xxx"), out);
        assertFalse(out.contains("@Sam what are those i found?"), out);

        HostRun.freshRunDirectory(); // a second world in the same game
        assertTrue(HostRun.play(":player Ivy", ":time 6000", ":tick 1", ":wait 15500").contains("[chat] what are those i found?"));
    }

    @Test
    void aPlayerWhoComesBackIsRememberedAndCountedForOneMoreSession() throws IOException {
        HostRun.play(":player Mo", ":tick 100", ":leave Mo", ":player Mo", ":tick 100");
        File memory = new File(WORLD, "fractured_memory/" + HostRun.uuid("Mo") + ".dat");
        assertTrue(Files.readAllLines(memory.toPath()).contains("sessions=2"));
        assertTrue(Files.readAllLines(new File(WORLD, "fractured_sessions.dat").toPath()).contains(HostRun.uuid("Mo") + "=2"));
    }

    @Test
    void aNewMoonNightHidesTheMoonAndSpeaksAtMidnight() {
        String out = HostRun.play(":time 109200", ":tick 1", ":time 113800", ":tick 1");
        assertTrue(out.contains("[actionbar] the moon is gone"), out);
        assertTrue(out.lines().anyMatch(l -> List.of("[actionbar] it prefers the darkness",
                "[actionbar] it always comes on nights like this", "[actionbar] they all come out without the moon",
                "[actionbar] nothing can see you now. neither can you.", "[actionbar] the stars stopped moving").contains(l)), out);
    }
}
