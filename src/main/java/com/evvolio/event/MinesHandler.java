package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class MinesHandler {

    public static final class_5321<class_1937> MINES_KEY =
            class_5321.method_29179(
                    class_7924.field_41223,
                    new class_2960("fractured", "mines")
            );

    // Final spawn position inside the Mines
    private static final double SPAWN_X = -151.628;
    private static final double SPAWN_Y = -50.0;
    private static final double SPAWN_Z = 107.494;

    // Return position stored per player UUID
    private record ReturnPos(
            class_5321<class_1937> dimension,
            double x, double y, double z,
            float yaw, float pitch
    ) {}

    private static final Map<UUID, ReturnPos> RETURN_MAP = new HashMap<>();
    private static boolean mobSpawningBefore = true;

    public static void register() {
        // Prevent block breaking inside Mines
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (world.method_27983().equals(MINES_KEY)) {
                return false; // cancel break
            }
            return true;
        });

        // Check every tick if any player in Mines has an escape book
        ServerTickEvents.END_SERVER_TICK.register(MinesHandler::onServerTick);

        FracturedMod.LOGGER.info("[Fractured] MinesHandler registered.");
    }

    // ── PUBLIC API ────────────────────────────────────────────────────────────

    /**
     * Teleport a player into The Mines.
     */
    public static void teleportToMines(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;

        class_3218 minesWorld = server.method_3847(MINES_KEY);
        if (minesWorld == null) {
            FracturedMod.LOGGER.warn("[Fractured] MINES dimension not found!");
            return;
        }

        // Save return position (current dimension + coords)
        RETURN_MAP.put(player.method_5667(), new ReturnPos(
                player.method_37908().method_27983(),
                player.method_23317(), player.method_23318(), player.method_23321(),
                player.method_36454(), player.method_36455()
        ));

        // Turn the game rule off while in the Mines; the first player in keeps the value it had
        if (minesWorld.method_18456().isEmpty()) mobSpawningBefore = minesWorld.method_8450().method_8355(class_1928.field_19390);
        minesWorld.method_8450().method_20746(class_1928.field_19390)
                .method_20758(false, server);

        // Teleport
        player.method_14251(
                minesWorld,
                SPAWN_X, SPAWN_Y, SPAWN_Z,
                player.method_36454(),
                player.method_36455()
        );

        // Send packet to client to start Mines ambient audio
        ServerPlayNetworking.send(player, FracturedPackets.MINES_ENTER, PacketByteBufs.empty());

        FracturedMod.LOGGER.info("[Fractured] {} teleported to MINES.", player.method_5477().getString());
    }

    /**
     * Return player from The Mines to their original position.
     */
    private static void returnPlayer(class_3222 player) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;

        // Give the game rule back its value in the overworld once the last player leaves the Mines
        class_3218 overworld = server.method_30002();
        if (player.method_37908().method_18456().size() <= 1) overworld.method_8450().method_20746(class_1928.field_19390)
                .method_20758(mobSpawningBefore, server);

        // Get saved return position
        ReturnPos ret = RETURN_MAP.remove(player.method_5667());
        class_3218 returnWorld;
        double rx, ry, rz; float ryaw, rpitch;

        if (ret == null) {
            // Fallback to overworld spawn
            returnWorld = overworld;
            class_2338 spawn = overworld.method_43126();
            rx = spawn.method_10263() + 0.5;
            ry = spawn.method_10264();
            rz = spawn.method_10260() + 0.5;
            ryaw = 0; rpitch = 0;
        } else {
            returnWorld = server.method_3847(ret.dimension());
            if (returnWorld == null) returnWorld = overworld;
            rx = ret.x(); ry = ret.y(); rz = ret.z();
            ryaw = ret.yaw(); rpitch = ret.pitch();
        }

        player.method_14251(returnWorld, rx, ry, rz, ryaw, rpitch);

        // Tell client to stop Mines ambient
        ServerPlayNetworking.send(player, FracturedPackets.MINES_EXIT, PacketByteBufs.empty());

        FracturedMod.LOGGER.info("[Fractured] {} returned from MINES.", player.method_5477().getString());
    }

    // ── SERVER TICK ───────────────────────────────────────────────────────────

    /**
     * Every tick: check if any player in Mines has an escape book.
     * If found — return them immediately.
     */
    private static void onServerTick(MinecraftServer server) {
        class_3218 minesWorld = server.method_3847(MINES_KEY);
        if (minesWorld == null) return;

        for (class_3222 player : minesWorld.method_18456()) {
            // Check inventory for either escape book item
            if (hasEscapeBook(player.method_31548())) {
                returnPlayer(player);
                break; // Only one player is returned per tick
            }
        }
    }

    /**
     * Check if inventory contains one of the escape book items.
     */
    private static boolean hasEscapeBook(class_1661 inv) {
        for (int i = 0; i < inv.method_5439(); i++) {
            if (inv.method_5438(i).method_31574(class_1802.field_8674)) {
                return true;
            }
            if (inv.method_5438(i).method_31574(class_1802.field_8360)) {
                return true;
            }
        }
        return false;
    }
}
