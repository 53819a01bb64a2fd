// Stand-in for Minecraft's client.main.Main; not the real class. The console host: it does the game's part and nothing more.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2556;
import net.minecraft.class_3336;
import net.minecraft.class_7471;
import net.minecraft.class_7923;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1132;
import net.minecraft.class_124;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class Main {
    static {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
    }

    private static boolean initialized;
    private static boolean clientStarted;
    private static class_310 client;
    private static class_1132 server;
    private static class_3222 current;

    private Main() {}

    public static void main(String[] args) throws IOException {
        try {
            run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException | Error e) {
            e.printStackTrace();
            System.exit(1); // leave without waiting for the threads the mod started
        }
        System.exit(0);
    }

    /** Boots the game once, opens the world, joins Player, then plays the given lines until their end or :quit. */
    public static void run(Reader input) throws IOException {
        File runDir = new File(System.getProperty("gameDir", "run"));
        new File(runDir, "saves/world").mkdirs();
        new File(runDir, "home/Desktop").mkdirs();
        System.setProperty("user.home", new File(runDir, "home").getAbsolutePath());
        initialize(runDir);
        startServer(runDir);
        BlockingQueue<String> in = lines(new BufferedReader(input));
        try {
            String line;
            while ((line = readLine(in)) != null) {
                if (!handle(line.strip()) || client.stopScheduled()) break;
                if (client.field_1724 != null) client.field_1724.syncFromServer();
            }
        } finally {
            stopServer();
        }
    }

    public static MinecraftServer server() { return server; }

    public static class_310 client() { return client; }

    /** Prints what a player sees or hears; lines for a player other than the current one name that player. */
    public static void show(net.minecraft.class_1657 to, String tag, String text) {
        if (to == null || current == null || to == current) System.out.println(tag + " " + text);
        else System.out.println(tag + " @" + to.method_5477().getString() + " " + text);
    }

    // ── Start ─────────────────────────────────────────────────────────────────

    private static void initialize(File runDir) throws IOException {
        if (initialized) return;
        initialized = true;
        client = new class_310(runDir);
        JsonObject mod;
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IOException("fabric.mod.json is not on the class path");
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (String name : entrypoints(entrypoints, "main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (String name : entrypoints(entrypoints, "client")) {
            Object entry;
            try {
                entry = create(name);
            } catch (IllegalStateException e) {
                System.out.println("[host] warning: client entrypoint " + name + " is not in the build; skipped");
                continue;
            }
            ((ClientModInitializer) entry).onInitializeClient();
            clientStarted = true;
        }
        if (clientStarted) {
            net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry.factories().forEach(
                (type, factory) -> client.renderers.put(type, factory.create(new net.minecraft.class_5617.class_5618())));
            System.out.println("[host] " + client.renderers.size() + " entity renderers built");
            client.method_1507(new class_442());
            client.tick();
        }
    }

    private static List<String> entrypoints(JsonObject entrypoints, String kind) {
        List<String> names = new ArrayList<>();
        if (entrypoints == null || !entrypoints.has(kind)) return names;
        for (JsonElement e : entrypoints.getAsJsonArray(kind)) {
            names.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
        }
        return names;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create entrypoint " + className, e);
        }
    }

    private static void startServer(File runDir) throws IOException {
        server = new class_1132(runDir);
        createLevelDat(new File(runDir, "saves/world/level.dat"));
        for (String dim : dimensions()) {
            server.addWorld(class_5321.method_29179(class_7924.field_41223, new class_2960(dim)));
        }
        readClock(new File(runDir, "saves/world/level.dat"));
        CommandRegistrationCallback.EVENT.invoker().register(
            server.getCommandManager().getDispatcher(), new class_7157(), class_2170.class_5364.INTEGRATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        join(class_1132.HOST);
    }

    /** Each data/<namespace>/dimension/<name>.json on the class path, as namespace:name. */
    private static TreeSet<String> dimensions() throws IOException {
        TreeSet<String> found = new TreeSet<>();
        Enumeration<URL> roots = Main.class.getClassLoader().getResources("data");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                File[] namespaces = new File(root.getPath()).listFiles(File::isDirectory);
                if (namespaces == null) continue;
                for (File ns : namespaces) {
                    File[] files = new File(ns, "dimension").listFiles((d, n) -> n.endsWith(".json"));
                    if (files == null) continue;
                    for (File f : files) found.add(ns.getName() + ":" + f.getName().replace(".json", ""));
                }
            } else if (root.openConnection() instanceof JarURLConnection jar) {
                jar.getJarFile().stream().map(e -> e.getName())
                    .filter(n -> n.matches("data/[^/]+/dimension/[^/]+\\.json"))
                    .forEach(n -> found.add(n.split("/")[1] + ":" + n.substring(n.lastIndexOf('/') + 1).replace(".json", "")));
            }
        }
        return found;
    }

    private static class_3222 join(String name) {
        class_3222 player = server.method_3760().getPlayer(name);
        if (player == null) {
            class_3218 overworld = server.method_30002();
            player = new class_3222(server, overworld, name);
            player.method_5808(0.5, class_1937.GROUND_Y, 0.5, 0f, 0f);
            server.method_3760().method_14571().add(player);
            if (current == null) setCurrent(player);
            server.method_3760().method_43514(
                class_2561.method_43470(name + " joined the game").method_27692(class_124.field_1054), false);
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, (id, buf) -> {}, server);
        }
        return player;
    }

    private static void setCurrent(class_3222 player) {
        current = player;
        client.play(server, player);
        if (client.field_1755 instanceof class_442) client.method_1507(null);
    }

    private static void stopServer() throws IOException {
        if (server == null) return;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        for (class_3218 world : server.method_3738()) world.unloadEntities();
        server.save();
        saveClock(new File(server.method_3831(), "saves/world/level.dat"));
        server.method_3760().method_14571().clear();
        client.play(null, null);
        current = null;
        server = null;
        System.out.println("[host] server stopped");
    }

    // ── Input ─────────────────────────────────────────────────────────────────

    private static final String END = new String("end of input");

    /** Waits for the next line; queued server and client tasks run while it waits. */
    private static String readLine(BlockingQueue<String> lines) {
        try {
            String line;
            while ((line = lines.poll(20, TimeUnit.MILLISECONDS)) == null) runTasks();
            runTasks();
            return line == END ? null : line;
        } catch (InterruptedException e) {
            return null;
        }
    }

    private static BlockingQueue<String> lines(BufferedReader in) {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                String line;
                while ((line = in.readLine()) != null) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add(END);
        }, "input");
        reader.setDaemon(true);
        reader.start();
        return lines;
    }

    private static void runTasks() {
        server.runTasks();
        client.runTasks();
    }

    /** Runs one input line; false ends the session. */
    private static boolean handle(String line) {
        if (line.isEmpty()) return true;
        if (current != null && !server.players().contains(current)) {
            setCurrent(server.players().isEmpty() ? null : server.players().get(0));
        }
        try {
            if (line.startsWith(":")) return instruction(line.substring(1).split("\\s+"));
            if (current == null) {
                System.out.println("[host] no player is in the world; :player NAME joins one");
            } else if (line.startsWith("/")) {
                runCommand(current, line.substring(1));
            } else {
                chat(current, line);
            }
            return true;
        } finally {
            class_1937.flushBlockLog();
        }
    }

    /** A chat line: the mod may hold it back; otherwise everyone reads it, then the mod hears it. */
    private static void chat(class_3222 sender, String text) {
        class_7471 message = new class_7471(class_2561.method_43470(text));
        class_2556.class_7602 params = new class_2556.class_7602(sender.method_5477());
        if (!ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(message, sender, params)) return;
        server.method_3760().method_43514(class_2561.method_43470("<" + sender.method_5477().getString() + "> " + text), false);
        ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(message, sender, params);
    }

    private static void runCommand(class_3222 player, String command) {
        // A null player is the server console.
        server.getCommandManager().executeWithPrefix(new class_2168(server, player), command);
    }

    private static boolean instruction(String[] a) {
        try {
            switch (a[0]) {
                case "tick" -> {
                    int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                    for (int i = 0; i < n; i++) tick();
                    class_3218 overworld = server.method_30002();
                    System.out.println("[host] time " + overworld.method_8510() + ", time of day " + overworld.method_8532());
                }
                case "time" -> {
                    long t = Long.parseLong(a[1]);
                    for (class_3218 w : server.method_3738()) w.method_29199(t);
                    System.out.println("[host] time of day " + t);
                }
                case "player" -> {
                    class_3336 ban = server.method_3760().method_14563().get(new class_3222(server, server.method_30002(), a[1]).method_5667());
                    if (ban != null) System.out.println("[host] " + a[1] + " cannot join: " + ban.reason());
                    else setCurrent(join(a[1]));
                }
                case "leave" -> {
                    class_3222 p = server.method_3760().getPlayer(a[1]);
                    if (p != null) server.method_3760().remove(p);
                    System.out.println("[host] " + a[1] + (p == null ? " is not here" : " left the game"));
                }
                case "tp" -> {
                    if (a.length == 2) {
                        class_1297 e = nearest(a[1]);
                        // 3 blocks from it across the ground, at its height
                        class_243 dir = new class_243(e.method_23317() - current.method_23317(), 0, e.method_23321() - current.method_23321()).method_1029();
                        current.method_20620(e.method_23317() - dir.field_1352 * 3, e.method_23318(), e.method_23321() - dir.field_1350 * 3);
                    } else {
                        current.method_20620(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                    }
                    System.out.println("[host] " + current.method_5477().getString() + " at " + current.method_19538());
                }
                case "look" -> {
                    if (a.length == 2) {
                        current.lookAt(nearest(a[1]).method_33571());
                    } else {
                        current.method_36456(Float.parseFloat(a[1]));
                        current.method_36457(Float.parseFloat(a[2]));
                        current.method_5847(Float.parseFloat(a[1]));
                    }
                    System.out.printf("[host] looking yaw %.0f pitch %.0f%n", current.method_36454(), current.method_36455());
                }
                case "entities" -> entities();
                case "sleep", "wake" -> {
                    if (a[0].equals("sleep")) current.setSleeping(true);
                    else current.method_7358(true, true);
                    System.out.println("[host] " + current.method_5477().getString() + (current.method_6113() ? " is asleep" : " is awake"));
                }
                case "give" -> give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
                case "use" -> use(new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
                case "block" -> block(new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
                case "break" -> breakBlock(new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
                case "creative" -> creative(new class_2960(a[1]));
                case "inv" -> inventory();
                case "console" -> runCommand(null, String.join(" ", Arrays.asList(a).subList(1, a.length)));
                case "wait" -> waitFor(Long.parseLong(a[1]));
                case "biome" -> setBiome(new class_2960(a[1]));
                case "click" -> click(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                case "hud" -> hud();
                case "quit" -> {
                    return false;
                }
                default -> System.out.println("[host] unknown instruction :" + a[0]);
            }
        } catch (RuntimeException e) {
            if (current == null && !a[0].equals("tick") && !a[0].equals("console")) {
                System.out.println("[host] no player is in the world; :player NAME joins one");
            } else if (e instanceof IllegalArgumentException && !(e instanceof NumberFormatException)) {
                System.out.println("[host] " + e.getMessage());
            } else if (e instanceof ArrayIndexOutOfBoundsException || e instanceof NumberFormatException) {
                System.out.println("[host] bad arguments for :" + a[0]);
            } else {
                throw e;
            }
        }
        return true;
    }

    /** Each entity in the current player's world: type, position, distance, and the yaw and pitch that look at it. */
    private static void entities() {
        List<class_1297> list = current.method_37908().entities();
        if (list.isEmpty()) System.out.println("[host] no entities");
        for (class_1297 e : list) {
            class_243 d = e.method_33571().method_1020(current.method_33571());
            double horizontal = Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350);
            long yaw = Math.round(Math.toDegrees(Math.atan2(d.field_1350, d.field_1352)) - 90);
            long pitch = Math.round(-Math.toDegrees(Math.atan2(d.field_1351, horizontal)));
            System.out.printf("[host] %s at %s, %.1f blocks, look %d %d%n", e.typeName(), e.method_19538(), current.method_5739(e), yaw, pitch);
        }
    }

    /** The entity of that type (an id such as fractured:the_watcher) nearest the current player. */
    private static class_1297 nearest(String type) {
        class_1297 best = null;
        for (class_1297 e : current.method_37908().entities()) {
            if (e.typeName().equals(new class_2960(type).toString()) && (best == null || current.method_5739(e) < current.method_5739(best))) best = e;
        }
        if (best == null) throw new IllegalArgumentException("no " + type + " here");
        return best;
    }

    /** Puts the stack in the current player's hand (slot 0); what was held moves to a free slot. */
    private static void give(String id, int count) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(id));
        if (item == null) {
            System.out.println("[host] unknown item " + id);
            return;
        }
        class_1661 inventory = current.method_31548();
        class_1799 held = inventory.method_5438(0);
        inventory.method_5447(0, new class_1799(item, count));
        if (!held.method_7960()) inventory.method_7394(held);
        System.out.println("[host] " + current.method_5477().getString() + " holds " + inventory.method_5438(0));
    }

    /** Uses the held item on a block. */
    private static void use(class_2338 pos) {
        class_1799 held = current.method_31548().method_5438(0);
        class_1792 item = held.method_7909();
        class_1269 result = net.fabricmc.fabric.api.event.player.UseBlockCallback.EVENT.invoker().interact(
            current, current.method_37908(), net.minecraft.class_1268.MAIN_HAND, new net.minecraft.class_3965(pos, net.minecraft.class_2350.UP));
        if (result == class_1269.field_5811) result = item.useOnBlock(current, held, pos);
        System.out.println("[host] used " + item + " on " + pos + ": " + result);
    }

    /** Renders one HUD frame (and the open screen) and prints what was drawn. */
    private static void hud() {
        class_332 ctx = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(ctx, 1f);
        if (client.field_1755 != null) client.field_1755.method_25394(ctx, 0, 0, 1f);
        if (ctx.drawn().isEmpty()) System.out.println("[hud] nothing drawn");
        for (String d : ctx.drawn()) System.out.println("[hud] " + d);
    }

    /** A left click at those GUI coordinates on the open screen, drawn first as every frame draws it. */
    private static void click(double x, double y) {
        class_437 screen = client.field_1755;
        if (screen == null) {
            System.out.println("[host] no screen is open");
            return;
        }
        screen.method_25394(new class_332(), (int) x, (int) y, 1f);
        boolean taken = screen.method_25402(x, y, 0);
        System.out.printf("[host] click %.0f %.0f %s %s%n", x, y, taken ? "taken by" : "not taken by", screen.getClass().getSimpleName());
    }

    private static void tick() {
        server.tick();
        class_1937.flushBlockLog();
        client.tick();
    }

    // ── The world, blocks, items and the Mines ───────────────────────────────

    /** The block at a spot in the current player's world, with its sign text or chest contents. */
    private static void block(class_2338 pos) {
        class_1937 world = current.method_37908();
        net.minecraft.class_2586 blockEntity = world.method_8321(pos);
        System.out.println("[host] " + pos + " " + world.method_8320(pos) + (blockEntity == null ? "" : " " + blockEntity));
    }

    /** The current player breaks a block: the mod may keep it (BEFORE); else it becomes air, then AFTER. */
    private static void breakBlock(class_2338 pos) {
        class_1937 world = current.method_37908();
        net.minecraft.class_2680 state = world.method_8320(pos);
        net.minecraft.class_2586 blockEntity = world.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, current, pos, state, blockEntity)) {
            System.out.println("[host] " + state + " at " + pos + " is not broken");
            return;
        }
        world.method_8501(pos, net.minecraft.class_2246.field_10124.method_9564());
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, current, pos, state, blockEntity);
    }

    /** A creative tab's entries as the creative inventory builds them when it opens: each listener adds its items. */
    private static void creative(class_2960 tab) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_7924.field_44688, tab)).invoker().modifyEntries(entries);
        System.out.println("[host] tab " + tab + ": " + entries.items().size() + " items");
        for (class_1792 item : entries.items()) System.out.println("[host] " + item);
    }

    /** Each filled slot of the current player's inventory: count, name, and the stack's NBT if it has any. */
    private static void inventory() {
        class_1661 inventory = current.method_31548();
        boolean any = false;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            any = true;
            System.out.println("[host] slot " + i + ": " + stack + (stack.getNbt() == null ? "" : " " + stack.getNbt()));
        }
        if (!any) System.out.println("[host] " + current.method_5477().getString() + "'s inventory is empty");
    }

    // ── Save folder, waiting and biome ────────────────────────────────────────

    /** A new world's level.dat: gzip NBT holding Data.LevelName. */
    private static void createLevelDat(File levelDat) throws IOException {
        if (levelDat.exists()) return;
        net.minecraft.class_2487 data = new net.minecraft.class_2487();
        data.method_10582("LevelName", "New World");
        net.minecraft.class_2487 root = new net.minecraft.class_2487();
        root.method_10566("Data", data);
        net.minecraft.class_2507.method_30614(root, levelDat);
    }

    /** The overworld's time and time of day from level.dat (Data.Time, Data.DayTime); every dimension follows it. */
    private static void readClock(File levelDat) throws IOException {
        net.minecraft.class_2487 data = net.minecraft.class_2507.method_30613(levelDat).method_10562("Data");
        for (class_3218 world : server.method_3738()) {
            world.setTime(data.method_10537("Time"));
            world.method_29199(data.method_10537("DayTime"));
        }
    }

    /** Writes the overworld's time and time of day into level.dat, keeping what else it holds. */
    private static void saveClock(File levelDat) throws IOException {
        net.minecraft.class_2487 root = net.minecraft.class_2507.method_30613(levelDat);
        net.minecraft.class_2487 data = root.method_10562("Data");
        data.method_10544("Time", server.method_30002().method_8510());
        data.method_10544("DayTime", server.method_30002().method_8532());
        net.minecraft.class_2507.method_30614(root, levelDat);
    }

    /** Sleeps for ms milliseconds while running queued server and client tasks (replies from timer threads). */
    private static void waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        try {
            while (System.currentTimeMillis() < end) {
                runTasks();
                Thread.sleep(Math.max(1, Math.min(20, end - System.currentTimeMillis())));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        runTasks();
        System.out.println("[host] waited " + ms + " ms");
    }

    /** Sets the biome of the current player's world (the whole world is one biome). */
    private static void setBiome(class_2960 id) {
        class_3218 world = current != null ? (class_3218) current.method_37908() : server.method_30002();
        world.setBiome(id);
        System.out.println("[host] biome of " + world.method_27983().getValue() + " is " + id);
    }
}
