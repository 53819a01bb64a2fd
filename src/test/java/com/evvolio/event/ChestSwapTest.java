package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class ChestSwapTest {

    static {
        // A filled chest beside the spawn, as a player would leave it: slot i holds i + 1 sticks
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            class_3218 world = server.method_30002();
            class_2338 pos = new class_2338(3, 64, 3);
            world.method_8501(pos, class_2246.field_10034.method_9564());
            class_2595 chest = (class_2595) world.method_8321(pos);
            for (int i = 0; i < 27; i++) chest.method_5447(i, new class_1799(class_1802.field_8600, i + 1));
        });
    }

    @Test
    void twoStacksOfANearbyChestSwapAtNight() throws IOException {
        HostRun.freshRunDirectory();
        // A swap picks two filled slots at random and does nothing when both are the same one (1 in 27):
        // four players by the chest, each on a timer of their own, make four tries.
        String out = WorldRun.play(":player Bob", ":player Cleo", ":player Dan", ":player Player", ":night 84000", ":block 3 64 3", ":quit");
        assertTrue(out.contains("[Fractured] Chest rearranged for "), out);
        Matcher slot = Pattern.compile("\\[(\\d+)\\] (\\d+) minecraft:stick").matcher(out.substring(out.indexOf("[host] 3 64 3 minecraft:chest")));
        boolean moved = false;
        while (slot.find()) moved |= Integer.parseInt(slot.group(2)) != Integer.parseInt(slot.group(1)) + 1;
        assertTrue(moved, out);
    }
}
