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

    // The world, blocks, items and the Mines
    public static final class_2248 field_10543 = new class_2248("cave_air", false);
    public static final class_2248 field_10102 = new class_2248("sand", true);
    public static final class_2248 field_10255 = new class_2248("gravel", true);
    public static final class_2248 field_28888 = new class_2248("deepslate", true);
    public static final class_2248 field_10491 = new class_2248("snow_block", true);
    public static final class_2248 field_10445 = new class_2248("cobblestone", true);
    public static final class_2248 field_10360 = new class_2248("smooth_stone", true);
    public static final class_2248 field_10314 = new class_2248("oak_log", true);
    public static final class_2248 field_10375 = new class_2248("tnt", true);
    public static final class_2248 field_10336 = new class_2248("torch", false, 14);
    public static final class_2248 field_10099 = new class_2248("wall_torch", false, 14);
    public static final class_2248 field_22092 = new class_2248("soul_torch", false, 10);
    public static final class_2248 field_10523 = new class_2248("redstone_torch", false, 7);
    public static final class_2248 field_17350 = new class_2248("campfire", false, 15);
    public static final class_2248 field_10147 = new class_2276("carved_pumpkin");
    public static final class_2248 field_10149 = new class_2323("oak_door");
    public static final class_2248 field_10563 = new class_2510("oak_stairs");
    public static final class_2248 field_10034 = new class_2248("chest", true) {
        @Override public class_2586 createBlockEntity(class_2338 pos) { return new class_2595(pos); }
    };
    public static final class_2248 field_10380 = new class_2248("trapped_chest", true) {
        @Override public class_2586 createBlockEntity(class_2338 pos) { return new class_2595(pos); }
    };
}
