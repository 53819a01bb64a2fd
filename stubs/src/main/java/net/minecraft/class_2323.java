// Stand-in for Minecraft's block.DoorBlock (class_2323); not the real class.
package net.minecraft;

public class class_2323 extends class_2248 {
    public static final class_2769<Boolean> field_10945 = new class_2769<>("open");
    public static final class_2769<class_2756> field_10946 = new class_2769<>("half");

    public class_2323(String name) { super(name, true); }
}
