// Stand-in for Minecraft's state.property.Property (class_2769); not the real class.
package net.minecraft;

public class class_2769<T extends Comparable<T>> {
    private final String name;

    public class_2769(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
