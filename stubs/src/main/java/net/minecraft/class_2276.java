// Stand-in for Minecraft's block.CarvedPumpkinBlock (class_2276); not the real class.
package net.minecraft;

public class class_2276 extends class_2248 {
    public static final class_2769<class_2350> field_10748 = new class_2769<>("facing");

    public class_2276(String name) { super(name, true); }
}
