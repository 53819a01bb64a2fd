package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Each run lasts its handler's longest wait; together under 96000 ticks. The first run takes the one book of the game start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TimeAndInventoryTest {

    @BeforeEach
    void freshWorld() throws IOException {
        HostRun.freshRunDirectory();
    }

    @Test
    @Order(1)
    void theClockSkipsHoursAhead() {
        String out = WorldRun.play(":tick 48000", ":quit");
        Matcher clock = Pattern.compile("\\[host\\] time 48000, time of day (\\d+)").matcher(out);
        assertTrue(clock.find(), out);
        long lost = Long.parseLong(clock.group(1)) - 48000;
        assertTrue(lost >= 2000 && lost < 10000, "skipped " + lost);
    }

    @Test
    void twoStacksOfTheInventorySwapPlaces() {
        // swaps come 24000 ticks apart or more, so a look every 6000 ticks sees the first before any second undoes it
        List<String> lines = new ArrayList<>(List.of(":give minecraft:bread 3", ":give minecraft:stick 5", ":inv"));
        for (int i = 0; i < 7; i++) lines.addAll(List.of(":tick 6000", ":inv"));
        String out = WorldRun.play(lines.toArray(new String[0]));
        int before = out.indexOf("[host] slot 0: 5 minecraft:stick\n[host] slot 1: 3 minecraft:bread");
        assertTrue(before > 0, out);
        // the counts tell the stacks apart (another handler may rename one)
        assertTrue(Pattern.compile("\\[host\\] slot 0: 3 .*\\R\\[host\\] slot 1: 5 ").matcher(out).find(before + 1), out);
    }
}
