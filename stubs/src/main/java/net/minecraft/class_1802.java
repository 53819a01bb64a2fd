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
}
