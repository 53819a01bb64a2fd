// Stand-in for Minecraft's world.PersistentStateManager (class_26); not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/** The named states of a world. */
public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();

    public <T extends class_18> T method_17924(Function<class_2487, T> reader, Supplier<T> supplier, String id) {
        @SuppressWarnings("unchecked")
        T state = (T) states.get(id);
        if (state == null) {
            state = supplier.get();
            states.put(id, state);
        }
        return state;
    }

    public void method_123(String id, class_18 state) { states.put(id, state); }
}
