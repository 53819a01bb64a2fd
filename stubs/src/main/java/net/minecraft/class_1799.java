// Stand-in for Minecraft's item.ItemStack (class_1799); not the real class.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? class_1802.field_8162 : item.asItem();
        this.count = count;
    }

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }

    public boolean method_31574(class_1792 other) { return method_7909() == other; }

    public void decrement(int n) { count -= n; }

    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public class_2561 method_7964() {
        class_2487 display = nbt == null ? null : nbt.method_10562("display");
        if (display != null && display.method_10545("Name")) return class_2561.method_43470(display.method_10558("Name"));
        return class_2561.method_43470(item.toString());
    }

    public class_1799 method_7977(class_2561 name) {
        class_2487 display = method_7948().method_10562("display");
        display.method_10582("Name", name == null ? "" : name.getString());
        method_7948().method_10566("display", display);
        return this;
    }

    public void method_7925() {
        if (nbt != null && nbt.method_10545("display")) nbt.method_10562("display").values.remove("Name");
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = nbt.copy();
        return copy;
    }

    @Override public String toString() { return method_7947() + " " + method_7964().getString(); }

    public class_2487 getNbt() { return nbt; }
}
