// Stand-in for Minecraft's entity.attribute.EntityAttribute (class_1320); not the real class.
package net.minecraft;

public class class_1320 {
    private final String name;

    public class_1320(String name, double fallback) {
        this.name = name;
    }

    @Override public String toString() { return name; }
}
