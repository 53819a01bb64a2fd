// Stand-in for Minecraft's block.entity.ChestBlockEntity (class_2595); not the real class.
package net.minecraft;

import java.util.Arrays;

/** A chest's 27 slots. */
public class class_2595 extends class_2586 {
    private final class_1799[] slots = new class_1799[27];

    public class_2595(class_2338 pos) {
        super(pos);
        Arrays.fill(slots, new class_1799(class_1802.field_8162, 0));
    }

    public int method_5439() { return slots.length; }

    public class_1799 method_5438(int slot) { return slots[slot]; }

    public void method_5447(int slot, class_1799 stack) { slots[slot] = stack; }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("chest:");
        for (int i = 0; i < slots.length; i++) if (!slots[i].method_7960()) sb.append(" [").append(i).append("] ").append(slots[i]);
        return sb.toString();
    }
}
