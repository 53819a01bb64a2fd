package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.IOException;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each night run lasts its handler's longest wait; together under 96000 ticks. */
class NightBlocksTest {

    @BeforeEach
    void freshWorld() throws IOException {
        HostRun.freshRunDirectory();
    }

    @Test
    void aSignNearThePlayerIsRewrittenAtNight() {
        String out = WorldRun.play(":give minecraft:oak_sign", ":use -10 63 0", ":night 42040", ":block -10 64 0", ":quit");
        assertTrue(Pattern.compile("\\[host\\] -10 64 0 minecraft:oak_sign sign: [a-z]").matcher(out).find(), out);
    }

    @Test
    void lightningStrikesAtNight() {
        String out = WorldRun.play(":night 48020", ":quit");
        int strike = out.indexOf("[entity] + minecraft:lightning_bolt at");
        assertTrue(strike > 0 && out.indexOf("[entity] - minecraft:lightning_bolt", strike) > 0, out);
    }
}
