package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.IOException;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class InventoryRenameTest {

    @Test
    void anItemInTheInventoryIsRenamed() throws IOException {
        HostRun.freshRunDirectory();
        String out = WorldRun.play(":give minecraft:bread 3", ":tick 90000", ":inv", ":quit");
        assertTrue(Pattern.compile("\\[host\\] slot \\d+: \\d+ (it followed you home|don't use this|he touched this|throw it away"
                + "|it's watching|\\?{10}|not yours|leave it|corrupted|run) \\{.*display=\\{Name=").matcher(out).find(), out);
    }
}
