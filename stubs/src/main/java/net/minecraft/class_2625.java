// Stand-in for Minecraft's block.entity.SignBlockEntity (class_2625); not the real class.
package net.minecraft;

public class class_2625 extends class_2586 {
    private class_8242 front = class_8242.EMPTY;

    public class_2625(class_2338 pos) { super(pos); }

    public boolean method_49840(class_8242 text, boolean front) {
        if (front) this.front = text;
        System.out.println("[block] " + getPos() + " sign: " + text);
        return true;
    }

    public class_8242 method_49853() { return front; }

    @Override public String toString() { return "sign: " + front; }
}
