// Stand-in for Minecraft's block.WallSignBlock (class_2551); not the real class.
package net.minecraft;

public class class_2551 extends class_2248 {
    public static final class_2769<class_2350> field_11726 = new class_2769<>("facing");

    public class_2551(String name) { super(name, false); }

    @Override public class_2586 createBlockEntity(class_2338 pos) { return new class_2625(pos); }
}
