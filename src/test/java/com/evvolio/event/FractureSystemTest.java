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
import java.util.Arrays;
import java.util.stream.Stream;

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

    /** The level after 4000 ticks under a roof, from 0 and the join bonus; the given lines come first. */
    private static float underARoof(String... first) throws IOException {
        save(0f, 0);
        HostRun.play(Stream.concat(Arrays.stream(first), Stream.of(":give minecraft:chest", ":use 0 65 0", ":tick 4000", ":quit")).toArray(String[]::new));
        return FractureSystem.get(HostRun.PLAYER);
    }

    @Test
    void theLevelRisesMoreSlowlyUnderARoofWithATorch() throws IOException {
        float dark = underARoof();
        // four torches two blocks from the eyes, as one torch in four burns out when placed
        float lit = underARoof(":give minecraft:torch 4", ":use 1 63 0", ":use -1 63 0", ":use 0 63 1", ":use 0 63 -1");
        assertTrue(lit + 6 < dark, "apart by more than the join bonus's spread: lit " + lit + ", dark " + dark);
    }

    @Test
    void theLevelFallsNextToACowToTheFloorAndNoFurther() throws IOException {
        save(50f, 29);
        HostRun.play(":give minecraft:cow_spawn_egg", ":use 2 63 2", ":tick 6000", ":quit");
        assertEquals(45f, FractureSystem.get(HostRun.PLAYER), "session 30's floor, 30 x 1.5");
    }

    @Test
    void mobAiCorruptionActsOnACow() {
        String out = HostRun.play(":give minecraft:cow_spawn_egg", ":use 2 63 2", ":tick 36000", ":quit");
        assertTrue(out.contains("[Fractured] Mob AI corrupted for Player"), out);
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
