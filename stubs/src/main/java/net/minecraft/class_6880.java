// Stand-in for Minecraft's registry.entry.RegistryEntry (class_6880); not the real class.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    default boolean method_40225(class_5321<T> key) { return false; }

    /** An entry that knows its key in its registry. */
    static <T> class_6880<T> of(T value, class_5321<T> key) {
        return new class_6880<>() {
            @Override public T comp_349() { return value; }

            @Override public boolean method_40225(class_5321<T> other) { return key.equals(other); }
        };
    }
}
