package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public class RenameWorldHandler {

    private static long tick = 0;
    private static boolean done = false;
    private static long triggerAt = -1;
    private static MinecraftServer serverRef = null;

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            serverRef  = server;
            triggerAt = (long)(12000 + Math.random() * 12000);
            FracturedMod.LOGGER.info("[Fractured] RenameWorldHandler scheduled at tick {}", triggerAt);
        });
        ServerTickEvents.END_SERVER_TICK.register(RenameWorldHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] RenameWorldHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        if (done || triggerAt < 0) return;
        tick++;
        if (tick < triggerAt) return;
        done = true;

        try {
            renameWorld(server);
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] RenameWorldHandler failed: {}", e.getMessage());
        }
    }

    private static void renameWorld(MinecraftServer server) throws IOException {
        // Find level.dat in the world save directory
        Path savePath = server.method_27050(class_5218.field_24188);
        File levelDat = savePath.resolve("level.dat").toFile();

        if (!levelDat.exists()) {
            FracturedMod.LOGGER.warn("[Fractured] level.dat not found at {}", levelDat);
            return;
        }

        class_2487 root;
        try {
            root = class_2507.method_30613(levelDat);
        } catch (Exception e) {
            FracturedMod.LOGGER.warn("[Fractured] Could not read level.dat: {}", e.getMessage());
            return;
        }

        class_2487 data = root.method_10545("Data") ? root.method_10562("Data") : root;
        if (!data.method_10545("LevelName")) {
            FracturedMod.LOGGER.warn("[Fractured] level.dat has no LevelName tag");
            return;
        }

        String currentName = data.method_10558("LevelName");
        // Only rename if it hasn't already been renamed
        if (currentName.contains("(watched)") || currentName.contains("_watched")) return;

        data.method_10582("LevelName", currentName + " (watched)");
        class_2507.method_30614(root, levelDat);
        FracturedMod.LOGGER.info("[Fractured] World renamed from '{}' to '{}'", currentName, currentName + " (watched)");
    }
}
