// Stand-in for Minecraft's block.StairsBlock (class_2510); not the real class.
package net.minecraft;

public class class_2510 extends class_2248 {
    public static final class_2769<class_2350> field_11571 = new class_2769<>("facing");

    public class_2510(String name) { super(name, true); }
}
