// Stand-in for Minecraft's server.MinecraftServer; not the real class.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

/** The integrated server: its worlds, its players, its tick counter and its task queue. */
public class MinecraftServer {
    private final File runDirectory;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int ticks;

    public MinecraftServer(File runDirectory) {
        this.runDirectory = runDirectory;
        addWorld(class_1937.field_25179);
    }

    public class_3218 addWorld(class_5321<class_1937> key) {
        return worlds.computeIfAbsent(key, k -> new class_3218(this, k));
    }

    public File method_3831() { return runDirectory; }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public Iterable<class_3218> method_3738() { return worlds.values(); }

    public class_3324 method_3760() { return playerManager; }

    public class_2170 getCommandManager() { return commandManager; }

    public int method_3780() { return ticks; }

    public void execute(Runnable task) { tasks.add(task); }

    /** Runs the tasks queued so far; returns true if any ran. */
    public boolean runTasks() {
        boolean ran = false;
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
            ran = true;
        }
        return ran;
    }

    /** One server tick: queued tasks, each world (clock and entities), then the end-of-tick event. */
    public void tick() {
        runTasks();
        ticks++;
        for (class_3218 world : new ArrayList<>(worlds.values())) world.tick();
        for (class_3222 player : new ArrayList<>(players())) player.method_5773();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public List<class_3222> players() { return playerManager.method_14571(); }

    // ── Save folder, registries and saving ────────────────────────────────────

    private final net.minecraft.class_5455 registryManager = new net.minecraft.class_5455();

    /** The world save folder is run/saves/world; ROOT is "." inside it. */
    public java.nio.file.Path method_27050(net.minecraft.class_5218 path) {
        return new File(runDirectory, "saves/world").toPath().resolve(path.getRelativePath());
    }

    public net.minecraft.class_5455 getRegistryManager() { return registryManager; }

    /** Writes what the worlds keep (their persistent states) to the save folder. */
    public void save() {
        for (class_3218 world : worlds.values()) world.method_17983().save();
    }
}
