package com.evvolio.event;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvolio.HostRun;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import com.evvolio.network.FracturedPackets;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class InventoryRenameTest {

    /** The item names in the client's inventory copy that read as a path. */
    private static final Set<String> PATH_NAMES = new TreeSet<>();
    /** The names the client shows on a held stick; a name glitch is sent to Player on the next server tick while set. */
    private static final Set<String> STICK_NAMES = new TreeSet<>();
    private static boolean glitchNext;

    static {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            class_3222 p = server.method_3760().getPlayer("Player");
            if (glitchNext && p != null) ServerPlayNetworking.send(p, FracturedPackets.ITEM_NAME_GLITCH, PacketByteBufs.empty());
            glitchNext = false;
        });
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;
            var held = client.field_1724.method_6047();
            if (held.method_7909().toString().equals("minecraft:stick")) STICK_NAMES.add(held.method_7964().getString());
            for (int i = 0; i < 36; i++) {
                String name = client.field_1724.method_31548().method_5438(i).method_7964().getString();
                if (name.contains("/")) PATH_NAMES.add(name);
            }
        });
    }

    @Test
    void anItemInTheInventoryIsRenamed() throws IOException {
        HostRun.freshRunDirectory();
        String out = WorldRun.play(":give minecraft:bread 3", ":tick 90000", ":inv", ":quit");
        assertTrue(Pattern.compile("\\[host\\] slot \\d+: \\d+ (it followed you home|don't use this|he touched this|throw it away"
                + "|it's watching|\\?{10}|not yours|leave it|corrupted|run) \\{.*display=\\{Name=").matcher(out).find(), out);
    }

    @Test
    void aPickedUpItemIsSometimesNamedAfterAFolderOfThePlayer() throws IOException {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 500; i++) lines.addAll(List.of(":give minecraft:stick", ":tick 1"));
        HostRun.playUntil(() -> {}, lines.toArray(new String[0]), "[packet] fractured:item_gaslight");
        assertTrue(!PATH_NAMES.isEmpty() && PATH_NAMES.stream().allMatch(n -> n.contains("/Player")), PATH_NAMES.toString());
    }

    @Test
    void theHeldItemsNameGlitchStaysOnThatItemWhenAnotherIsTakenInHand() {
        STICK_NAMES.clear();
        glitchNext = true;
        HostRun.play(":give minecraft:bread", ":tick 1", ":tick 20", ":give minecraft:stick", ":tick 300");
        assertTrue(STICK_NAMES.contains("minecraft:stick"), STICK_NAMES.toString());
        assertTrue(STICK_NAMES.stream().noneMatch(n -> n.matches("\\d+") || n.equals("minecraft:bread")), STICK_NAMES.toString());
    }
}
