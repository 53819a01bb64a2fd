// Stand-in for Minecraft's world.PersistentStateManager (class_26); not the real class.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** The named states of a world, read from data/<name>.dat when first asked for and written there when the server saves. */
public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();
    private final Supplier<File> directory;

    public class_26(Supplier<File> directory) { this.directory = directory; }

    public <T extends class_18> T method_17924(Function<class_2487, T> reader, Supplier<T> supplier, String id) {
        @SuppressWarnings("unchecked")
        T state = (T) states.get(id);
        if (state == null) {
            File file = file(id);
            try {
                state = file.exists() ? reader.apply(class_2507.method_30613(file).method_10562("data")) : supplier.get();
            } catch (IOException e) {
                System.out.println("[host] could not read " + file + ": " + e.getMessage());
                state = supplier.get();
            }
            states.put(id, state);
        }
        return state;
    }

    public void method_123(String id, class_18 state) { states.put(id, state); }

    /** Writes each dirty state to data/<name>.dat (as { data: ... }) and marks it clean. */
    public void save() {
        for (Map.Entry<String, class_18> e : states.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            class_2487 root = new class_2487();
            root.method_10566("data", e.getValue().method_75(new class_2487()));
            File file = file(e.getKey());
            file.getParentFile().mkdirs();
            try {
                class_2507.method_30614(root, file);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            e.getValue().setDirty(false);
        }
    }

    private File file(String id) { return new File(directory.get(), id + ".dat"); }
}
