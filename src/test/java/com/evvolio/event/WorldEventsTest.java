package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The book comes once per world in a game (a fresh run directory holds the same world), so its test runs first; the runs
 * together pass the 96000 ticks after which Satan comes and disconnects the player, so he is held off for Player. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorldEventsTest {

    /** A structure is placed for each player on each tick while set; then the blocks under the room's sign and torches are read. */
    private static boolean placing;
    private static final List<String> UNDER_ROOM_SIGNS_AND_TORCHES = new ArrayList<>();
    private static boolean lowVolumeOnJoin;
    private static class_5321<class_1937> spawnDimension;

    static {
        SatanSpawnHandler.markActive(HostRun.PLAYER);
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (!placing) return;
            for (class_3222 p : server.method_3760().method_14571()) {
                FractureWorldFeatureHandler.placeAbandonedStructure(p);
                var world = p.method_37908();
                class_2338 at = p.method_24515();
                // An underground room is found by its chest, which stands two blocks in from its sign
                for (int x = -31; x <= 32; x++) for (int y = -36; y <= -14; y++) for (int z = -31; z <= 32; z++) {
                    class_2338 chest = at.method_10069(x, y, z);
                    if (world.method_8320(chest).method_26204() != class_2246.field_10034) continue;
                    for (int[] d : new int[][] {{0, -2}, {-1, -1}, {1, 1}}) {
                        class_2338 piece = chest.method_10069(d[0], 0, d[1]);
                        if (world.method_8320(piece).method_26215()) piece = piece.method_10084();
                        UNDER_ROOM_SIGNS_AND_TORCHES.add(world.method_8320(piece.method_10069(0, -1, 0)).toString());
                    }
                }
            }
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            class_3222 p = server.method_3760().getPlayer("Player");
            if (p != null) spawnDimension = p.method_26281();
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (lowVolumeOnJoin) Main.client().field_1690.method_45578(class_3419.field_15250).method_41748(0.4);
        });
    }

    @BeforeEach
    void freshWorld() throws IOException {
        HostRun.freshRunDirectory();
    }

    @Test
    @Order(1)
    void aBookNamesCoordinatesAndATrapWaitsThere() {
        String out = WorldRun.play(":tick 42000", ":inv", ":quit");
        Matcher at = Pattern.compile("Wrong coords book given to Player → \\((-?\\d+),(\\d+),(-?\\d+)\\)").matcher(out);
        assertTrue(at.find(), out);
        String x = at.group(1), z = at.group(3);
        int y = Integer.parseInt(at.group(2));
        assertTrue(Pattern.compile("\\[chat\\] (I left you|There's|You should|I made)").matcher(out).find(), out);
        assertTrue(Pattern.compile("\\[host\\] slot \\d+: 1 minecraft:written_book \\{title=For You, .*" + x + ",? +" + y + ",? +" + z).matcher(out).find(), out);

        String trap = WorldRun.play(":tp " + x + " " + y + " " + z, ":tick 1",
                ":block " + x + " " + (y + 1) + " " + z, ":block " + x + " " + (y + 2) + " " + z, ":quit");
        assertTrue(trap.contains("[block] " + x + " " + y + " " + z + " minecraft:tnt"), trap);
        assertTrue(trap.contains(" minecraft:trapped_chest chest: [12] 64 minecraft:stick [13] 64 minecraft:stick [14] 64 minecraft:stick"), trap);
        assertTrue(trap.contains(" minecraft:oak_sign[rotation=0] sign:  | for you | :) | "), trap);

        System.setProperty("gameDir", "run/other"); // another world in the same game has a book of its own
        try {
            assertTrue(WorldRun.play(":tick 42000", ":quit").contains("Wrong coords book given to Player"));
        } finally {
            System.clearProperty("gameDir");
        }
    }

    @Test
    void aPlacedTorchSometimesBurnsOutAndBecomesAirLater() {
        // Each torch is the last of its stack; the second row is placed in the Mines
        List<String> lines = new ArrayList<>();
        for (int x = -24; x < 24; x++) lines.addAll(List.of(":give minecraft:torch", ":use " + x + " 63 5"));
        lines.addAll(List.of(":give fractured:kernel_spawn_egg", ":use 0 63 1", ":tick 2"));
        for (int x = -24; x < 24; x++) lines.addAll(List.of(":give minecraft:torch", ":use " + x + " 63 9"));
        lines.add(":tick 30000");
        String out = WorldRun.play(lines.toArray(new String[0]));

        assertTrue(out.contains("[packet] fractured:mines_enter"), out);
        for (int z : new int[] {5, 9}) {
            Matcher burnt = Pattern.compile("\\[block\\] (-?\\d+ 64 " + z + ") minecraft:cave_air").matcher(out);
            assertTrue(burnt.find(), out);
            assertTrue(out.indexOf("[block] " + burnt.group(1) + " minecraft:air", burnt.end()) > 0, out);
        }
        assertTrue(out.contains("[entity] + minecraft:item (1 minecraft:torch) at"), out);
        assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Timer-") && !t.isDaemon()),
                "no timer thread is left to hold the game open");
    }

    @Test
    void aGlitchedSignAppearsInFrontOfThePlayer() {
        String out = WorldRun.play(":tick 14400", ":quit");
        assertTrue(Pattern.compile("\\[block\\] 0 65 2 minecraft:oak_sign\\[rotation=8\\]\\R\\[block\\] 0 65 2 sign: \\S").matcher(out).find(), out);
    }

    @Test
    void noteBlocksPlayAtNight() {
        String out = WorldRun.play(":night 2000", ":quit");
        assertTrue(out.contains("[sound] minecraft:block.note_block."), out);
    }

    @Test
    void sleepParalysisWakesThePlayerWithEffectsAndALine() {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 40; i++) lines.addAll(List.of(":sleep", ":tick 40", ":wake", ":tick 1"));
        String out = WorldRun.play(lines.toArray(new String[0]));
        assertTrue(Pattern.compile("\\[host\\] woke up\\R\\[effect\\] slowness 5 for 100 ticks\\R\\[effect\\] nausea for 100 ticks\\R"
                + "\\[effect\\] blindness for 60 ticks\\R\\[chat\\] §4§l(You|Something)").matcher(out).find(), out);
    }

    @Test
    void theKernelSendsThePlayerToTheMinesWhereNoBlockBreaksAndABookBringsThemBack() {
        lowVolumeOnJoin = true; // the player's own master volume, which the Mines hold at full while they are there
        String out = WorldRun.play(":give fractured:kernel_spawn_egg", ":use 0 63 1", ":tick 2", ":break -152 -51 107",
                ":give minecraft:writable_book", ":tick 1", ":break 0 63 0", ":quit");
        lowVolumeOnJoin = false;
        Main.client().field_1690.method_45578(class_3419.field_15250).method_41748(1.0);
        assertTrue(out.indexOf("[effect] option soundCategory_master 0.4", out.indexOf("fractured:mines_exit")) > 0, out);
        assertTrue(out.contains("[host] minecraft:stone at -152 -51 107 is not broken"), out);
        assertTrue(out.contains("[block] 0 63 0 minecraft:air"), out);
        int in = out.indexOf("[host] now in fractured:mines at -151.6 -50.0 107.5\n[packet] fractured:mines_enter");
        assertTrue(in > 0, out);
        assertTrue(out.indexOf("[host] now in minecraft:overworld at 0.5 64.0 0.5\n[packet] fractured:mines_exit", in) > 0, out);
    }

    @Test
    void theMinesHoldTheVolumeAgainOnARejoinAndGiveItBackWhenThePlayerLeavesInThem() {
        lowVolumeOnJoin = true;
        String out = WorldRun.play(":give fractured:kernel_spawn_egg", ":use 0 63 1", ":tick 2", ":player Bob", ":player Player",
                ":tick 1", ":leave Bob", ":leave Player", ":tick 1");
        lowVolumeOnJoin = false;
        Main.client().field_1690.method_45578(class_3419.field_15250).method_41748(1.0);
        assertEquals(2, HostRun.count(out, "[sound] fractured:mines.ambient"), out);
        assertTrue(out.indexOf("[effect] option soundCategory_master 0.4", out.indexOf("[host] Player left the game")) > 0, out);
    }

    @Test
    void theSpawnDriftsInItsOwnDimensionWhileThePlayerIsInTheMines() {
        String out = WorldRun.play(":give fractured:kernel_spawn_egg", ":use 0 63 1", ":tick 80000");
        assertTrue(out.contains("[Fractured] Spawn drifted for Player"), out);
        assertEquals(class_1937.field_25179, spawnDimension);
    }

    @Test
    void theMinesFilesAreInstalledAtTheFirstStartOnly() {
        assertTrue(WorldRun.play(":quit").contains("[Fractured] Installed: r.0.0.mca"));
        assertTrue(WorldRun.play(":quit").contains("[Fractured] Mines world already installed, skipping."));
    }

    @Test
    void theUndergroundRoomsSignAndTorchesStandOnItsFloor() {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 40; i++) lines.addAll(List.of(":tp " + i * 1000 + " 64 0", ":tick 1"));
        placing = true;
        WorldRun.play(lines.toArray(new String[0]));
        placing = false;
        assertFalse(UNDER_ROOM_SIGNS_AND_TORCHES.isEmpty());
        assertFalse(UNDER_ROOM_SIGNS_AND_TORCHES.contains("minecraft:air"), UNDER_ROOM_SIGNS_AND_TORCHES.toString());
    }

    @Test
    void aScreenFlickerLeavesNoDarknessBehind() {
        // A flicker comes about once in 36000 client ticks and lasts under 60: two frames 60 ticks apart are not both in one
        String out = WorldRun.play(":tick 90000", ":hud", ":tick 60", ":hud");
        assertTrue(HostRun.count(out, "[hud] rect 0,0..427,240 #59000000") < 2, out);
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void anAbandonedStructureComesOnItsLongTimer() {
        Pattern placed = Pattern.compile("placed (near|for) Player");
        String out = "";
        // Each run holds a structure's turn; the lone torch finds no spot under a player on the ground, so runs may repeat
        for (int i = 0; i < 5 && !placed.matcher(out).find(); i++) out = WorldRun.play(":tick 144000", ":quit");
        assertTrue(placed.matcher(out).find(), out);
    }
}
