// Stand-in for Minecraft's block.Blocks (class_2246); not the real class.
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = new class_2248("air", false);
    public static final class_2248 field_10340 = new class_2248("stone", true);
    public static final class_2248 field_10566 = new class_2248("dirt", true);
    public static final class_2248 field_10219 = new class_2248("grass_block", true);
}
