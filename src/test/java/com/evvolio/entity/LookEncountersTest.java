package com.evvolio.entity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;
import com.evvolio.event.NullSpawnHandler;
import com.evvolio.event.SatanSpawnHandler;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.junit.jupiter.api.Test;

/** Encounters met on the first day, through an egg, a command, sleep or a handler's call, and what looking does. */
class LookEncountersTest {

    private static boolean spawnNullOnJoin;
    private static boolean nullIsHereOnJoin;

    static {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (spawnNullOnJoin) NullSpawnHandler.spawnNull(handler.field_14140, false);
            if (nullIsHereOnJoin && handler.field_14140.method_5477().getString().equals("Nia")) {
                nullIsHereOnJoin = false;
                NullIsHereEntity e = FracturedEntities.NULL_IS_HERE.method_5883(handler.field_14140.method_37908());
                e.setTrackedPlayer(handler.field_14140.method_5667());
                e.method_5808(20.5, 64, 0.5, 0f, 0f);
                handler.field_14140.method_37908().method_8649(e);
            }
        });
    }

    @Test
    void theTwelveEggsAreInTheSpawnEggsTab() {
        String out = HostRun.play(":creative minecraft:spawn_eggs");
        assertTrue(out.contains("[host] tab minecraft:spawn_eggs: 12 items\n[host] fractured:steve_spawn_egg"), out);
        assertTrue(out.contains("[host] fractured:deranged_spawn_egg"), out);
    }

    @Test
    void steveFromAnEggVanishesWhenLookedAt() {
        // Behind the player, who faces +z
        String out = HostRun.play(":give fractured:steve_spawn_egg", ":use 0 63 -6", ":tick 5", ":look fractured:steve", ":tick 1");
        int look = out.indexOf("[host] looking");
        assertTrue(look > out.indexOf("[entity] + fractured:steve at 0.5 64.0 -5.5"), out);
        assertTrue(out.indexOf("[entity] - fractured:steve") > look, out);
    }

    @Test
    void pursuerChaseMusicPlaysUntilTheChaseEnds() {
        String out = HostRun.play(":look 0 90", "/fractured summon pursuer", ":tick 400");
        int on = out.indexOf("[packet] fractured:pursuer_music_on"), off = out.indexOf("[packet] fractured:pursuer_music_off");
        assertTrue(on >= 0 && out.indexOf("[sound] fractured:entity.pursuer.sound") > on, out);
        assertTrue(off > on && out.indexOf("[sound] stop fractured:entity.pursuer.sound") > off, out);
    }

    @Test
    void thePursuersMusicMovesToTheNearerPlayerAndStopsForTheOther() {
        String out = HostRun.play(":look 0 90", "/fractured summon pursuer", ":tick 5", ":player Bob", ":tp fractured:pursuer", ":tick 5");
        int joined = out.indexOf("Bob joined the game");
        assertTrue(out.indexOf("[packet] fractured:pursuer_music_on", joined) > 0, out);
        assertTrue(out.indexOf("[packet] @Player fractured:pursuer_music_off", joined) > 0, out);
    }

    @Test
    void nullIsHereWaitsForItsOwnPlayerAndLeavesTheOthersAlone() {
        nullIsHereOnJoin = true;
        String out = HostRun.play(":player Nia", ":leave Nia", ":player Player", ":tick 600", ":player Nia", ":player Player", ":tick 2000");
        assertFalse(out.contains("[host] disconnected: null was here."), out);
        assertTrue(out.contains("[host] @Nia disconnected: null was here."), out);
    }

    @Test
    void aPursuerFromAnEggClicksWhileWatchedAndStepsWhenNot() {
        String out = HostRun.play(":give fractured:pursuer_spawn_egg", ":use 0 63 20", ":tick 300", ":look 180 0", ":tick 20");
        assertTrue(out.contains("[sound] minecraft:entity.warden.tendril_clicks"), out);
        assertTrue(out.indexOf("[sound] minecraft:entity.warden.step") > out.indexOf("[host] looking"), out);
    }

    @Test
    void theWatcherComesOnTheFirstSleepInEachWorldAndVanishesUpClose() throws java.io.IOException {
        HostRun.freshRunDirectory();
        String out = HostRun.play(":sleep", ":tick 40", ":look fractured:the_watcher", ":tick 80", ":tp fractured:the_watcher", ":tick 1");
        assertTrue(out.contains("he is here"), out);
        assertTrue(out.contains("[entity] + fractured:the_watcher"), out);
        assertTrue(out.contains("[sound] fractured:entity.watcher.vanish"), out);
        assertTrue(out.contains("You shouldn't | have done | that"), out);

        assertFalse(HostRun.play(":sleep", ":tick 40").contains("he is here"), "once in this world, also after a restart");
        HostRun.freshRunDirectory();
        assertTrue(HostRun.play(":sleep", ":tick 40").contains("he is here"), "a new world");
    }

    @Test
    void controlHandsOffWhenGazedAt() {
        String out = HostRun.play("/fractured summon control", ":tick 1", ":look fractured:control", ":tick 2");
        assertTrue(out.contains("[packet] fractured:control_gaze"), out);
        assertTrue(out.contains("[entity] - fractured:control"), out);
    }

    @Test
    void farButCloseKicksWhileWatchedAndTakesThePlayerWhenClose() {
        String watched = HostRun.play(":give fractured:far_but_close_spawn_egg", ":use 0 63 30", ":look fractured:far_but_close", ":tick 1");
        assertTrue(watched.contains("[packet] fractured:far_but_close_kick"), watched);

        String unwatched = HostRun.play(":give fractured:far_but_close_spawn_egg", ":use 0 63 30", ":look 180 0", ":tick 800", ":entities", ":tp fractured:far_but_close", ":tick 1");
        assertTrue(unwatched.contains("fractured:far_but_close at 0.5 64.0 5."), unwatched);
        assertTrue(unwatched.contains("minecraft:obsidian"), unwatched);
        assertTrue(unwatched.contains("[entity] - fractured:far_but_close"), unwatched);
    }

    @Test
    void unknownFakesItsDeathWhenFirstLookedAt() {
        String out = HostRun.play("/fractured summon unknown", ":tp fractured:unknown", ":look fractured:unknown", ":tick 2");
        assertTrue(out.contains("[sound] minecraft:entity.player.death"), out);
    }

    @Test
    void satanBlocksTheChatOfItsPlayer() {
        SatanSpawnHandler.markActive(HostRun.PLAYER);
        assertFalse(HostRun.play("hello").contains("<Player> hello"));
        SatanSpawnHandler.clearActive(HostRun.PLAYER);
        assertTrue(HostRun.play("hello").contains("<Player> hello"));
    }

    @Test
    void theNullChasesWithItsPackets() {
        spawnNullOnJoin = true;
        String out = HostRun.play(":tick 200");
        spawnNullOnJoin = false;
        assertTrue(out.contains("[entity] + fractured:null"), out);
        assertTrue(out.contains("[packet] fractured:null_"), out);
    }
}
