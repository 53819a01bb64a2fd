// Stand-in for Minecraft's entity.effect.StatusEffect (class_1291); not the real class.
package net.minecraft;

public class class_1291 {
    private final String name;

    public class_1291(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
