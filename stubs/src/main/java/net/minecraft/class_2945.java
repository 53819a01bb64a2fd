// Stand-in for Minecraft's entity.data.DataTracker (class_2945); not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** An entity's tracked values; in the integrated host the client reads the same entity. */
public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        int id = NEXT_ID.merge(owner, 1, Integer::sum);
        return new class_2940<>(id);
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        if (values.containsKey(key.getId())) throw new IllegalArgumentException("Duplicate id value for " + key.getId());
        values.put(key.getId(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.getId())) throw new IllegalArgumentException("Unknown data key " + key.getId());
        return (T) values.get(key.getId());
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        method_12789(key);
        values.put(key.getId(), value);
    }
}
