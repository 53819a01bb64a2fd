package com.evvolio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.UUID;

import net.minecraft.client.main.Main;

/** Boots the console host in this JVM (the mod once, a new world each call), feeds it lines, returns what it printed. */
public final class HostRun {

    public static final UUID PLAYER = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));

    private HostRun() {}

    public static String play(String... lines) {
        PrintStream original = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            Main.run(new StringReader(String.join("\n", lines) + "\n"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            System.setOut(original);
        }
        String out = captured.toString(StandardCharsets.UTF_8);
        original.print(out);
        return out;
    }

    /** Removes the run directory, so the next world starts with no saved data. */
    public static void freshRunDirectory() throws IOException {
        File run = new File("run");
        if (!run.exists()) return;
        try (var paths = Files.walk(run.toPath())) {
            paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }

    /** Plays the same lines in one new world after another until every wanted text has been printed (at most 20 worlds). */
    public static String playUntil(Runnable beforeEach, String[] lines, String... wanted) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < 20 && !java.util.Arrays.stream(wanted).allMatch(w -> all.indexOf(w) >= 0); i++) {
            beforeEach.run();
            all.append(play(lines));
        }
        return all.toString();
    }

    public static int count(String out, String text) {
        int n = 0;
        for (int i = out.indexOf(text); i >= 0; i = out.indexOf(text, i + 1)) n++;
        return n;
    }

    /** The UUID the host gives a player of that name (offline mode). */
    public static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
