// Stand-in for Minecraft's item.Item (class_1792); not the real class.
package net.minecraft;

public class class_1792 implements class_1935 {
    public class_1792(class_1793 settings) {}

    @Override public class_1792 asItem() { return this; }

    /** Using the item on a block; most items do nothing. */
    public class_1269 useOnBlock(class_3222 player, class_1799 stack, class_2338 pos) { return class_1269.field_5811; }

    @Override public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "unregistered" : id.toString();
    }

    public static class class_1793 {
    }
}
