// Stand-in for Minecraft's item.Items (class_1802); not the real class.
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8360 = register("written_book");
    public static final class_1792 field_8674 = register("writable_book");

    private static class_1792 register(String id) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", id), new class_1792(new class_1792.class_1793()));
    }

    // The world, blocks, items and the Mines: items the code names, and block items the host gives
    public static final class_1792 field_8600 = register("stick");
    public static final class_1792 field_8251 = register("compass");
    public static final class_1792 field_8229 = register("bread");
    public static final class_1792 TORCH = registerBlock("torch", class_2246.field_10336);
    public static final class_1792 SOUL_TORCH = registerBlock("soul_torch", class_2246.field_22092);
    public static final class_1792 REDSTONE_TORCH = registerBlock("redstone_torch", class_2246.field_10523);
    public static final class_1792 OAK_SIGN = registerBlock("oak_sign", class_2246.field_10121);
    public static final class_1792 CHEST = registerBlock("chest", class_2246.field_10034);
    public static final class_1792 COW_SPAWN_EGG = class_2378.method_10230(class_7923.field_41178,
        new class_2960("minecraft", "cow_spawn_egg"), new class_1826(class_1299.COW, 0x443626, 0xA1A1A1, new class_1792.class_1793()));

    private static class_1792 registerBlock(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", id), new class_1747(block, new class_1792.class_1793()));
    }
}
