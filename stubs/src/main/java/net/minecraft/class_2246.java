// Stand-in for Minecraft's block.Blocks (class_2246); not the real class.
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = new class_2248("air", false);
    public static final class_2248 field_10340 = new class_2248("stone", true);
    public static final class_2248 field_10566 = new class_2248("dirt", true);
    public static final class_2248 field_10219 = new class_2248("grass_block", true);
    public static final class_2248 field_9987 = new class_2248("bedrock", true);
    public static final class_2248 field_10540 = new class_2248("obsidian", true);
    public static final class_2248 field_10161 = new class_2248("oak_planks", true);
    public static final class_2248 field_10382 = new class_2248("water", false);
    public static final class_2248 field_9989 = new class_2248("mossy_cobblestone", true);
    public static final class_2248 field_10187 = new class_2551("oak_wall_sign");
    public static final class_2248 field_10121 = new class_2248("oak_sign", false) {
        @Override public class_2586 createBlockEntity(class_2338 pos) { return new class_2625(pos); }
    };
}
