package com.evvolio.entity;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import org.junit.jupiter.api.Test;

/** The spawners on long timers: their mobs come on the first day too, one after another as the hours pass. */
class TimedSpawnsTest {

    @Test
    void eachTimedMobComesWithItsEffect() {
        String[] wanted = {
            "[entity] + fractured:prisoner", "[packet] fractured:prisoner_scare",
            "[entity] + fractured:satan", "Satan joined the game", "[packet] fractured:satan_music_on",
            "[entity] + fractured:pursuer", "[packet] fractured:pursuer_distance", "[effect] blindness",
            "[entity] + fractured:unknown", "[entity] + fractured:control", "[entity] + fractured:far_but_close",
        };
        String out = HostRun.playUntil(() -> {}, new String[] {":tick 20000"}, wanted);
        for (String w : wanted) assertTrue(out.contains(w), w);
    }
}
