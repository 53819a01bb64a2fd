// Stand-in for Minecraft's block.BlockState (class_2680); not the real class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> properties;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> properties) {
        this.block = block;
        this.properties = properties;
    }

    public class_2248 method_26204() { return block; }

    public boolean method_26215() { return block == class_2246.field_10124 || block == class_2246.field_10543; }

    public boolean method_27852(class_2248 b) { return block == b; }

    public boolean method_45474() { return !block.isSolid(); }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(properties);
        copy.put(property, value);
        return new class_2680(block, copy);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T get(class_2769<T> property) { return (T) properties.get(property); }

    @Override public boolean equals(Object o) {
        return o instanceof class_2680 s && s.block == block && s.properties.equals(properties);
    }

    @Override public int hashCode() { return Objects.hash(block, properties); }

    @Override public String toString() {
        if (properties.isEmpty()) return block.toString();
        StringBuilder sb = new StringBuilder(block.toString()).append('[');
        properties.forEach((k, v) -> sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append(k).append('=').append(v));
        return sb.append(']').toString();
    }
}
