// Stand-in for Minecraft's entity.player.PlayerInventory (class_1661); not the real class.
package net.minecraft;

/** 36 slots; slot 0 is the held one. */
public class class_1661 {
    private final class_1799[] slots = new class_1799[36];

    public class_1661() {
        java.util.Arrays.fill(slots, new class_1799(class_1802.field_8162, 0));
    }

    public int method_5439() { return slots.length; }

    public class_1799 method_5438(int slot) { return slots[slot]; }

    public void method_5447(int slot, class_1799 stack) { slots[slot] = stack; }

    /** Puts a stack in the held slot if it is empty, else in the first empty slot. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].method_7960()) {
                slots[i] = stack;
                return true;
            }
        }
        return false;
    }

    public void method_5431() {}
}
