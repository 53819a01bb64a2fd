// Stand-in for Minecraft's registry.RegistryKey (class_5321); not the real class.
package net.minecraft;

import java.util.Objects;

public final class class_5321<T> {
    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    public static <T> class_5321<T> method_29179(class_5321<?> registry, class_2960 value) {
        return new class_5321<>(registry.value, value);
    }

    public static <T> class_5321<T> ofRegistry(class_2960 registry) {
        return new class_5321<>(new class_2960("minecraft", "root"), registry);
    }

    public class_2960 getValue() { return value; }

    @Override public boolean equals(Object o) {
        return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value);
    }

    @Override public int hashCode() { return Objects.hash(registry, value); }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
