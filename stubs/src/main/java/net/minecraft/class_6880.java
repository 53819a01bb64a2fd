// Stand-in for Minecraft's registry.entry.RegistryEntry (class_6880); not the real class.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    static <T> class_6880<T> of(T value) { return () -> value; }
}
