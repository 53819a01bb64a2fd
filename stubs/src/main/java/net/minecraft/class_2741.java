// Stand-in for Minecraft's state.property.Properties (class_2741); not the real class.
package net.minecraft;

public final class class_2741 {
    private class_2741() {}

    public static final class_2769<Integer> field_12532 = new class_2769<>("rotation");
}
