// Stand-in for Minecraft's client.MinecraftClient (class_310); not the real class.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The game client of the console host: it plays as one server player and runs queued tasks on its ticks. */
public class class_310 {
    private static class_310 instance;

    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_634 networkHandler;
    private UUID playing;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public void execute(Runnable task) { tasks.add(task); }

    public boolean runTasks() {
        boolean ran = false;
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
            ran = true;
        }
        return ran;
    }

    public class_634 method_1562() { return networkHandler; }

    /** Joins the client to the world as the given server player (null to leave). */
    public void play(class_3222 player) {
        this.playing = player == null ? null : player.method_5667();
        this.networkHandler = player == null ? null : new class_634();
    }

    public boolean isPlaying(class_3222 player) { return playing != null && playing.equals(player.method_5667()); }
}
