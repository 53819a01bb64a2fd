/*
 * On each server start, unpacks the prebuilt Mines dimension from the mod's resources into
 * dimensions/fractured/mines under the world folder, unless its region folder already has entries.
 * For each of the region, poi and entities folders it creates the target directory and copies a
 * fixed set of nine region-file names from the matching resource folder, skipping names absent
 * from the JAR and files already on disk.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Copies the Mines world folder from the mod JAR into the server
 * on first startup. Only runs if the region folder is empty.
 */
public class MinesWorldInstaller {

    private static final String[] FOLDERS = {"region", "poi", "entities"};

    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(MinesWorldInstaller::install);
    }

    private static void install(MinecraftServer server) {
        Path minesDir = server.method_27050(class_5218.field_24188)
                .resolve("dimensions")
                .resolve("fractured")
                .resolve("mines");

        // Only the region folder decides; list() is null when the path is not a readable
        // directory, and a single entry of any kind counts as installed.
        Path regionDir = minesDir.resolve("region");

        // Skip if already installed
        if (Files.exists(regionDir) && regionDir.toFile().list() != null
                && regionDir.toFile().list().length > 0) {
            FracturedMod.LOGGER.info("[Fractured] Mines world already installed, skipping.");
            return;
        }

        FracturedMod.LOGGER.info("[Fractured] Installing Mines world for first time...");

        for (String folder : FOLDERS) {
            Path targetFolder = minesDir.resolve(folder);
            try {
                Files.createDirectories(targetFolder);
                copyFolder("data/fractured/mines_world/" + folder, targetFolder);
            } catch (Exception e) {
                // A failure ends only that folder's copy; the next folder is still tried, and the
                // success line below is logged either way.
                FracturedMod.LOGGER.error("[Fractured] Failed to install Mines {} folder: {}", folder, e.getMessage());
            }
        }

        FracturedMod.LOGGER.info("[Fractured] Mines world installed successfully.");
    }

    private static void copyFolder(String resourceFolder, Path targetDir) throws IOException {
        // List all .mca files we know exist
        String[] regionFiles = {"r.0.1.mca","r.-1.1.mca","r.0.-1.mca","r.-1.0.mca",
                "r.0.0.mca","r.-1.-1.mca","r.-2.-1.mca","r.-2.1.mca","r.-2.0.mca"};

        // The same nine names are tried in region, poi and entities alike.
        for (String file : regionFiles) {
            // The leading slash makes getResource look from the resource root rather than from
            // this class's package.
            String resourcePath = "/" + resourceFolder + "/" + file;
            URL url = MinesWorldInstaller.class.getResource(resourcePath);
            if (url == null) continue;

            Path target = targetDir.resolve(file);
            // Files already present are never overwritten, so a rerun after a partial install only
            // fills the gaps.
            if (Files.exists(target)) continue; // skip if already exists

            try (InputStream in = url.openStream()) {
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                FracturedMod.LOGGER.info("[Fractured] Installed: {}", target.getFileName());
            }
        }
    }
}
