package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatRepliesTest {

    @BeforeEach
    void freshWorld() throws IOException {
        HostRun.freshRunDirectory();
    }

    @Test
    void nullAnswersTheEndIsMeAndThenANullSpawns() {
        String out = HostRun.play("null", ":wait 4500");
        int reply = out.indexOf("[chat] <null> The end is me");
        assertTrue(reply >= 0, out);
        assertTrue(out.indexOf("[entity] + fractured:null at", reply) > reply, out);
    }

    @Test
    void aQuestionGetsOneReplyAtMost() {
        String[] lines = new String[21];
        Arrays.fill(lines, "is anyone there?");
        lines[20] = ":wait 4500";
        String out = HostRun.play(lines);
        long replies = out.lines().filter(l -> l.startsWith("[chat] ") && !l.startsWith("[chat] <Player> ")
                && !l.endsWith("joined the game")).count();
        assertEquals(1, replies, "65% a question, then 90 s of cooldown:\n" + out);
    }

    @Test
    void nullReputationSurvivesARestart() {
        HostRun.play(":player Bob", "null", ":wait 4500", ":tick 1");
        assertTrue(new File("run/saves/world/data/fractured_null_rep.dat").isFile());
        HostRun.play();
        assertEquals(NullReputation.MAX - 1, NullReputation.get(HostRun.uuid("Bob")));
    }
}
