package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** ImpostorSystem keeps its clock and schedule for the whole game (this JVM), so these tests run in order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ImpostorSystemTest {

    private static final List<String> WHISPERS = List.of("You have been chosen.", "The others don't know yet.",
            "You are the reason they're afraid.", "You can feel it, can't you. The power.",
            "They suspect nothing. For now.", "Watch them panic. You caused this.", "You are the source.");
    private static final List<String> SUSPICIONS = List.of("Don't trust %s.", "It's %s. It's always been %s.",
            "%s knows more than they're saying.", "Have you noticed what %s does when you're not looking?",
            "Ask %s where they were last night.", "%s brought this here.", "The things you've been seeing... that's %s.",
            "%s is not who you think they are.", "I've seen what %s does when alone.");

    /** The chat lines one player read: tag is "" for the current player, "@Name " for another. */
    private static List<String> chat(String out, String tag) {
        String prefix = "[chat] " + tag;
        return out.lines().filter(l -> l.startsWith(prefix) && (!tag.isEmpty() || !l.startsWith("[chat] @")))
                .map(l -> l.substring(prefix.length())).toList();
    }

    @BeforeEach
    void freshWorld() throws IOException {
        HostRun.freshRunDirectory();
    }

    @Test
    @Order(1)
    void theSecondPlayerSchedulesTheActivation() {
        String out = HostRun.play(":player Bob", ":tick 1");
        Matcher at = Pattern.compile("ImpostorSystem activates at tick (\\d+)").matcher(out);
        assertTrue(at.find(), out);
        long tick = Long.parseLong(at.group(1));
        assertTrue(tick >= 1 + 24_000 && tick < 1 + 48_000, "24000 to 48000 ticks after tick 1, got " + tick);
    }

    @Test
    @Order(2)
    void aPlayerLeavingResetsTheSequence() {
        // The activation is due by tick 48001 and the sequence then runs 28800 ticks: at 48002 it is running.
        // A leave resets it to inactive (its activation tick, now past, stays), so the rejoin seeds anew at once.
        String out = HostRun.play(":player Bob", ":tick 48001", ":leave Bob", ":tick 1", ":player Bob", ":tick 1");
        int left = out.indexOf("[host] Bob left the game");
        assertTrue(out.lastIndexOf("entering phase: SEEDING", left) >= 0, out);
        assertTrue(left >= 0 && out.indexOf("entering phase: SEEDING", left) > left, out);
    }

    @Test
    @Order(3)
    void seedingEvidenceAndHuntReachTheirPlayers() {
        // Player alone for a tick (a reset), then Bob joins: the activation tick is past, so SEEDING starts at once.
        // Bob is current: his lines are plain, Player's carry "@Player".
        String out = HostRun.play(":tick 1", ":player Bob", ":tick 14401");
        int seeding = out.indexOf("entering phase: SEEDING");
        int evidence = out.indexOf("entering phase: EVIDENCE");
        int hunt = out.indexOf("entering phase: HUNT");
        int collapse = out.indexOf("entering phase: COLLAPSE");
        assertTrue(seeding >= 0 && seeding < evidence && evidence < hunt && hunt < collapse, out);

        String impostor = out.contains("Impostor selected: Bob") ? "Bob" : "Player";
        String impTag = impostor.equals("Bob") ? "" : "@Player ";
        String otherTag = impostor.equals("Bob") ? "@Player " : "";
        String seed = out.substring(seeding, evidence);
        assertEquals(3, HostRun.count(seed, "[packet] " + impTag + "fractured:impostor_chosen"), seed);
        assertTrue(chat(seed, impTag).stream().anyMatch(WHISPERS::contains), seed);
        assertTrue(chat(seed, otherTag).stream().anyMatch(t -> SUSPICIONS.stream().anyMatch(m -> t.equals(m.replace("%s", impostor)))), seed);

        String hunted = out.substring(hunt, collapse);
        assertTrue(hunted.contains("[effect] " + otherTag + "slowness 2 for 60 ticks"), hunted);
        assertTrue(hunted.contains("[effect] " + otherTag + "blindness for 30 ticks"), hunted);
        assertTrue(HostRun.count(hunted, "[packet] " + otherTag + "fractured:screen_tear") >= 7, hunted);
        assertEquals(0, HostRun.count(hunted, "[packet] " + impTag + "fractured:screen_tear"), hunted);
    }

    @Test
    @Order(4)
    void oneAloneStartsNothing() {
        String out = HostRun.play(":tick 50000");
        assertFalse(out.contains("ImpostorSystem activates") || out.contains("entering phase"), out);
    }
}
