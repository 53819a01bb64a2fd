package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.IOException;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class PumpkinTest {

    @Test
    void aCarvedPumpkinIsPlacedAheadOfThePlayerAtNight() throws IOException {
        HostRun.freshRunDirectory();
        String out = WorldRun.play(":night 60200", ":quit");
        assertTrue(Pattern.compile("\\[block\\] 1 64 ([6-9]|10) minecraft:carved_pumpkin\\[facing=south\\]").matcher(out).find(), out);
    }
}
