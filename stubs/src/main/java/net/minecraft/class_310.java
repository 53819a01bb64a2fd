// Stand-in for Minecraft's client.MinecraftClient (class_310); not the real class.
package net.minecraft;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

/** The game client of the console host: it plays as one server player and runs queued tasks on its ticks. */
public class class_310 {
    private static class_310 instance;

    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_634 networkHandler;
    private UUID playing;
    private class_1132 server;
    private final class_1041 window = new class_1041();
    private final class_276 framebuffer = new class_276(window.width, window.height);
    private final class_1144 soundManager = new class_1144();
    private boolean stopScheduled;
    private String windowState = "";

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public final File field_1697;
    public final class_761 field_1769 = new class_761();
    public final Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();

    public class_310(File runDirectory) {
        instance = this;
        this.field_1697 = runDirectory;
        this.field_1690 = new class_315(runDirectory);
        window.method_4490();
        printWindowChange();
    }

    public static class_310 method_1551() { return instance; }

    public void execute(Runnable task) { tasks.add(task); }

    public boolean runTasks() {
        boolean ran = false;
        Runnable task;
        while ((task = tasks.poll()) != null) {
            try {
                task.run();
            } catch (RuntimeException e) {
                System.out.println("[host] client task failed: " + e);
            }
            ran = true;
        }
        return ran;
    }

    public class_634 method_1562() { return networkHandler; }

    public class_1041 method_22683() { return window; }

    public class_276 method_1522() { return framebuffer; }

    public class_1144 method_1483() { return soundManager; }

    public class_1132 method_1576() { return server; }

    public class_642 method_1558() { return null; }

    public boolean method_1493() { return field_1755 != null && field_1755.method_25421() && server != null; }

    public void method_1592() {
        stopScheduled = true;
        System.out.println("[host] the game is stopping");
    }

    public boolean stopScheduled() { return stopScheduled; }

    /** Opens a screen (null closes it), sized to the window. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.removed();
        field_1755 = screen;
        if (screen != null) screen.init(window.method_4486(), window.method_4502());
        System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    /** Joins the client to the world as the given server player (null to leave). */
    public void play(class_1132 server, class_3222 player) {
        if (player != null) stopScheduled = false; // a new world: the game was launched again
        this.server = player == null ? null : server;
        this.playing = player == null ? null : player.method_5667();
        this.networkHandler = player == null ? null : new class_634(server);
        this.field_1687 = player == null ? null : new class_638((class_3218) player.method_37908());
        this.field_1724 = player == null ? null : new class_746(field_1687, player);
        if (player != null) ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, (id, buf) -> {}, this);
    }

    public boolean isPlaying(class_3222 player) { return playing != null && playing.equals(player.method_5667()); }

    /** One client tick: queued tasks, the player and world follow the server, the tick event, then sounds and the window. */
    public void tick() {
        runTasks();
        if (field_1724 != null) {
            class_3222 sp = field_1724.serverPlayer();
            if (field_1687.serverWorld() != sp.method_37908()) {
                field_1687 = new class_638((class_3218) sp.method_37908());
                field_1724.setWorld(field_1687);
            }
            field_1724.syncFromServer();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        if (field_1724 != null) field_1724.pushRotation();
        soundManager.tick();
        printWindowChange();
    }

    private void printWindowChange() {
        String state = window.state();
        if (!state.equals(windowState)) System.out.println("[window] " + state);
        windowState = state;
    }
}
