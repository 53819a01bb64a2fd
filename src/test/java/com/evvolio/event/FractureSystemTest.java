package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FractureSystemTest {

    private static final File SAVE = new File("run/fractured_data/" + HostRun.PLAYER + ".fracture");

    @BeforeEach
    void freshWorld() throws IOException {
        HostRun.freshRunDirectory();
    }

    private static void save(float fracture, int sessions) throws IOException {
        SAVE.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(SAVE))) {
            out.writeFloat(fracture);
            out.writeInt(sessions);
        }
    }

    @Test
    void phasesFollowTheThresholdsOnlyAfterTheFirstDay() {
        HostRun.play(":tick 20", ":quit");
        FractureSystem.spike(HostRun.PLAYER, 100f);
        assertEquals(0, FractureSystem.getPhase(HostRun.PLAYER), "the first day is always phase 0");

        HostRun.play(":tick 24000", ":quit");
        float[] levels = {9.9f, 10f, 25f, 50f, 75f, 89.9f, 90f};
        int[] phases = {0, 1, 2, 3, 4, 4, 5};
        for (int i = 0; i < levels.length; i++) {
            FractureSystem.spike(HostRun.PLAYER, -FractureSystem.get(HostRun.PLAYER));
            FractureSystem.spike(HostRun.PLAYER, levels[i]);
            assertEquals(phases[i], FractureSystem.getPhase(HostRun.PLAYER), "level " + levels[i]);
        }
    }

    @Test
    void syncsTheLevelToThePlayerOncePer80Ticks() {
        String out = HostRun.play(":tick 800", ":quit");
        assertEquals(10, HostRun.count(out, "[packet] fractured:fracture_sync"), out);
    }

    @Test
    void sessionsRaiseTheFloor() throws IOException {
        save(0f, 29);
        HostRun.play(":tick 1", ":quit");
        assertTrue(FractureSystem.get(HostRun.PLAYER) >= 45f, "session 30 keeps the level at 30 x 1.5 or more");
    }

    @Test
    void theLevelSurvivesAServerStopAndStart() throws IOException {
        HostRun.play(":quit");
        try (DataInputStream in = new DataInputStream(new FileInputStream(SAVE))) {
            assertEquals(FractureSystem.get(HostRun.PLAYER), in.readFloat());
            in.readInt();
        }

        save(55f, 6);
        String out = HostRun.play(":quit");
        assertTrue(out.contains("Player joined — session 7"), out);
        float level = FractureSystem.get(HostRun.PLAYER);
        assertTrue(level >= 57f && level <= 60f, "55 saved plus the 2 to 5 join bonus, got " + level);
    }
}
