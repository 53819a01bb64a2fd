package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MetaHorrorTest {

    @BeforeEach
    void freshWorld() throws IOException {
        HostRun.freshRunDirectory();
    }

    @Test
    void writeFileThenTheHintLine() {
        String out = HostRun.play(":player Wes", ":tick 36100");
        int packet = out.indexOf("[packet] fractured:write_file");
        assertTrue(packet >= 0, out);
        String after = out.substring(packet);
        assertTrue(List.of("A new file has been created on your computer.", "Something was just written to your drive.",
                "Check your .minecraft folder.", "I made you something. Look for it.", "There's a file now. You should read it.")
                .stream().anyMatch(hint -> after.contains("[chat] " + hint + "\n")), out);
    }

    @Test
    void streamerModeSkipsTheScreenshotAndTheFile() {
        StreamerMode.toggle(HostRun.uuid("Sam"));
        String out = HostRun.play(":player Cal", ":player Sam", ":tick 60020");
        assertTrue(out.contains("[packet] @Cal fractured:do_screenshot"), out);
        assertFalse(out.contains("[packet] fractured:do_screenshot"), out);
        assertFalse(out.contains("[packet] fractured:write_file"), out);
    }

    @Test
    void dropMp4ThenTheBroadcast() {
        String out = HostRun.play(":player Mia", ":tick 20500");
        int packet = out.indexOf("[packet] fractured:drop_mp4");
        assertTrue(packet >= 0, out);
        assertTrue(out.indexOf("[chat] <Mia> \u209b\u2091 has been found on your desktop.", packet) > packet, out);
    }

    @Test
    void theMemoryLineNamesTheFirstBiome() {
        List<String> lines = new ArrayList<>(List.of(":biome minecraft:desert"));
        for (int i = 0; i < 10; i++) lines.add(":player M" + i);
        lines.addAll(List.of(":tick 20", ":biome minecraft:swamp", ":tick 180000"));
        String out = HostRun.play(lines.toArray(String[]::new));
        // 10 players, 3 or more memory lines each, a third of them about the biome
        assertTrue(out.contains("the desert"), out);
        assertTrue(out.lines().noneMatch(l -> l.contains("swamp") && !l.startsWith("[host]")), out);
    }
}
