// Stand-in for Minecraft's util.math.random.Random (class_5819); not the real class.
package net.minecraft;

public class class_5819 {
    private final java.util.Random random = new java.util.Random();

    public static class_5819 method_43047() { return new class_5819(); }

    public double method_43058() { return random.nextDouble(); }
}
