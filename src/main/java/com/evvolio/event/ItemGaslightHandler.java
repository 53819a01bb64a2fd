package com.evvolio.event;

import com.evvolio.network.FracturedPackets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * ItemGaslightHandler
 *
 * Each tick, detects when a player's total inventory item count grows
 * (an item was picked up) and with a 1-in-100 chance picks a random
 * non-empty main inventory slot and SENDS A PACKET to the client that
 * tells it to rename the slot to a fake file-system path.
 *
 * The client removes the fake name again on its own timer.
 */
public class ItemGaslightHandler {

    private static final Random RANDOM = new Random();

    // Fake "paths" that look like real file-system locations
    private static final String[] PATH_TEMPLATES = {
        "C:/Users/%s/Documents",
        "C:/Users/%s/Desktop",
        "C:/Users/%s/AppData/Local",
        "C:/Users/%s/Downloads",
        "/home/%s/.config",
        "/Users/%s/Library",
        "C:/Users/%s/Pictures/Screenshots",
        "C:/Users/%s/AppData/Roaming/.minecraft"
    };

    public static void register() {

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, entity) -> {
            // No-op
        });

        ServerTickEvents.END_SERVER_TICK.register(ItemGaslightHandler::onTick);
    }

    // Last seen total item count per player
    private static final Map<UUID, Integer> LAST_SIZE = new HashMap<>();

    private static void onTick(MinecraftServer server) {
    for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();
            class_1661 inv = player.method_31548();

            int size = 0;
            for (int i = 0; i < inv.method_5439(); i++)
                if (!inv.method_5438(i).method_7960()) size += inv.method_5438(i).method_7947();

            int prev = LAST_SIZE.getOrDefault(uuid, size);
            boolean pickedUp = size > prev;
            LAST_SIZE.put(uuid, size);

            if (pickedUp) {
                // 1 in 100 chance to gaslight an item
                if (RANDOM.nextInt(100) == 0) {
                    List<Integer> slots = new ArrayList<>();
                    for (int i = 0; i < 36; i++)
                        if (!inv.method_5438(i).method_7960()) slots.add(i);
                    if (!slots.isEmpty()) {
                        int slot = slots.get(RANDOM.nextInt(slots.size()));
                        String userName = player.method_5477().getString();
                        String template = PATH_TEMPLATES[RANDOM.nextInt(PATH_TEMPLATES.length)];
                        String fakeName = String.format(template, userName);
                        class_2540 buf = PacketByteBufs.create();
                        buf.writeInt(slot);
                        buf.method_10814(fakeName);
                        ServerPlayNetworking
                            .send(player, FracturedPackets.ITEM_GASLIGHT, buf);
                    }
                }
            }
        }
    }
}
