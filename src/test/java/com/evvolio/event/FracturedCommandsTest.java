package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The commands as a player types them in the first day, when no spawn handler adds entities of its own. */
class FracturedCommandsTest {

    private static final String[] ENTITIES = {"steve", "the_watcher", "pursuer", "unknown", "prisoner", "satan", "control", "kernel"};
    private static final Pattern SPAWN = Pattern.compile("\\[entity] \\+ fractured:(\\w+) at (-?[\\d.]+) ");

    /** The summon lines for each entity, after the given lines. */
    private static String summonAll(String target, String... before) {
        List<String> lines = new ArrayList<>(List.of(before));
        for (String e : ENTITIES) lines.add("/fractured summon " + e + target);
        lines.add(":quit");
        return HostRun.play(lines.toArray(String[]::new));
    }

    /** The types of the entities spawned within 45 blocks (in x) of x, in order. */
    private static List<String> spawnedNear(String out, double x) {
        List<String> types = new ArrayList<>();
        for (Matcher m = SPAWN.matcher(out); m.find(); ) {
            if (Math.abs(Double.parseDouble(m.group(2)) - x) <= 45) types.add(m.group(1));
        }
        return types;
    }

    @Test
    void streamerTogglesOnThenOff() {
        String out = HostRun.play("/streamer", "/streamer", ":quit");

        assertEquals(2, HostRun.count(out, "[packet] fractured:streamer_sync"), out);
        assertTrue(out.indexOf("[chat] §a[Streamer Mode] Enabled.") < out.indexOf("[chat] §c[Streamer Mode] Disabled."), out);
        assertFalse(StreamerMode.isEnabled(HostRun.PLAYER));
    }

    @Test
    void summonsEachEntityNearThePlayer() {
        String out = summonAll("");

        assertEquals(List.of(ENTITIES), spawnedNear(out, 0), out);
        for (String e : ENTITIES) assertTrue(out.contains("[chat] [Fractured] Summoned " + e.replace('_', ' ') + "."), e);
    }

    @Test
    void summonsEachEntityNearTheNamedPlayer() {
        String out = summonAll(" Bob", ":player Bob", ":tp 1000 64 0", ":player Player");

        assertEquals(List.of(ENTITIES), spawnedNear(out, 1000), out);
        for (String e : ENTITIES) assertTrue(out.contains("Summoned " + e.replace('_', ' ') + " targeting Bob."), e);
    }

    @Test
    void prisonerAndSatanAreRefusedWhileActive() {
        String out = HostRun.play(":player Cara", "/fractured summon prisoner", "/fractured summon prisoner",
            "/fractured summon satan", "/fractured summon satan", ":quit");

        assertEquals(List.of("prisoner", "satan"), spawnedNear(out, 0), out);
        assertTrue(out.contains("[chat] [Fractured] Prisoner encounter already active."), out);
        assertTrue(out.contains("[chat] [Fractured] Satan encounter already active."), out);
    }

    @Test
    void jumpscareSendsAPictureToTheNamedPlayer() {
        String out = HostRun.play(":player Bob", ":player Player", "/fractured jumpscare found_you Bob", ":quit");

        assertTrue(out.contains("[packet] @Bob fractured:picture_jumpscare"), out);
        assertTrue(out.contains("[chat] [Fractured] Jumpscare sent to Bob."), out);
    }

    @Test
    void eachJumpscareStyleShowsItsOwnPicture() {
        String out = HostRun.play("/fractured jumpscare run", ":hud", "/fractured jumpscare found_you", ":hud", ":quit");

        int run = out.indexOf("[hud] image fractured:textures/jumpscare/run.png");
        assertTrue(run > 0 && out.indexOf("[hud] image fractured:textures/jumpscare/found_you.png", run) > 0, out);
    }

    @Test
    void onlyAnOperatorMayNameAnotherPlayer() {
        String out = HostRun.play(":player Dee", "/fractured summon steve Player", "/fractured trigger bsod Player",
            "/fractured jumpscare hello Player", "/fractured trigger bsod", ":quit");

        assertEquals(3, HostRun.count(out, "[chat] Incorrect argument for command"), out);
        assertFalse(out.contains("[entity] + fractured:steve") || out.contains("@Player fractured:"), out);
        assertTrue(out.contains("[packet] fractured:fake_bsod\n[chat] [Fractured] Triggered bsod on Dee."), out);
    }

    @Test
    void eachTriggerSendsItsPacketToThePlayer() {
        String[][] triggers = {{"bsod", "fake_bsod"}, {"minimize", "window_minimize"}, {"title", "window_title"},
            {"volume", "volume_glitch"}, {"hardware", "hardware_check"}, {"nightmare", "nightmare_flash"},
            {"paranoia", "paranoia_tilt"}, {"screentear", "screen_tear"}, {"sky_crack", "sky_crack"},
            {"void_figure", "void_figure"}, {"cave_sound", "cave_sound_ear"}, {"trojan", "trojan_report"}};
        List<String> lines = new ArrayList<>();
        for (String[] t : triggers) lines.add("/fractured trigger " + t[0]);
        lines.add(":quit");
        String out = HostRun.play(lines.toArray(String[]::new));

        for (String[] t : triggers) {
            assertTrue(out.contains("[packet] fractured:" + t[1] + "\n[chat] [Fractured] Triggered " + t[0] + " on Player."), t[0]);
        }
    }

    @Test
    void aTargetThatIsNotOnlineIsRefused() {
        String out = HostRun.play("/fractured trigger bsod Nobody", ":quit");

        assertTrue(out.contains("[chat] No player was found"), out);
        assertFalse(out.contains("fractured:fake_bsod"), out);
    }

    @Test
    void theConsoleIsToldToBeAPlayer() {
        String out = HostRun.play(":console /fractured summon steve", ":quit");

        assertTrue(out.contains("[console] Must be run by a player."), out);
        assertFalse(out.contains("[entity] + fractured:steve"), out);
    }
}
