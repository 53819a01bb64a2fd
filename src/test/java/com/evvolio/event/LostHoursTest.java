package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class LostHoursTest {

    @Test
    void theClockSkipsHoursAhead() throws IOException {
        HostRun.freshRunDirectory();
        String out = WorldRun.play(":tick 48000", ":quit");
        Matcher clock = Pattern.compile("\\[host\\] time 48000, time of day (\\d+)").matcher(out);
        assertTrue(clock.find(), out);
        long lost = Long.parseLong(clock.group(1)) - 48000;
        assertTrue(lost >= 2000 && lost < 10000, "skipped " + lost);
    }
}
