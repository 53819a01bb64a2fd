// Stand-in for Minecraft's client.option.GameOptions (class_315); not the real class.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.EnumMap;
import java.util.Map;

/** The options the mod reads and changes, saved to options.txt in the run directory. */
public class class_315 {
    private final File file;
    private final class_7172<Double> gamma = new class_7172<>("gamma", 0.5);
    private final class_7172<Double> mouseSensitivity = new class_7172<>("mouseSensitivity", 0.5);
    private final class_7172<Integer> viewDistance = new class_7172<>("renderDistance", 12);
    private final Map<class_3419, class_7172<Double>> volumes = new EnumMap<>(class_3419.class);
    public boolean field_1842;

    public class_315(File runDirectory) {
        this.file = new File(runDirectory, "options.txt");
        for (class_3419 c : class_3419.values()) volumes.put(c, new class_7172<>("soundCategory_" + c.getName(), 1.0));
        load();
    }

    /** Reads the sound volumes saved in options.txt, as the game does when it starts. */
    private void load() {
        if (!file.exists()) return;
        try {
            for (String line : java.nio.file.Files.readAllLines(file.toPath())) {
                String[] kv = line.split(":", 2);
                for (class_7172<Double> o : volumes.values()) if (o.key().equals(kv[0])) o.load(Double.parseDouble(kv[1]));
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("[host] cannot read " + file + ": " + e.getMessage());
        }
    }

    public class_7172<Double> method_42473() { return gamma; }

    public class_7172<Double> method_42495() { return mouseSensitivity; }

    public class_7172<Integer> method_42503() { return viewDistance; }

    public class_7172<Double> method_45578(class_3419 category) { return volumes.get(category); }

    public void method_1640() {
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            for (class_7172<?> o : new class_7172<?>[] {gamma, mouseSensitivity, viewDistance}) out.println(o.key() + ":" + o.method_41753());
            volumes.values().forEach(o -> out.println(o.key() + ":" + o.method_41753()));
            out.println("hideGui:" + field_1842);
        } catch (IOException e) {
            System.out.println("[host] cannot write " + file + ": " + e.getMessage());
        }
    }
}
