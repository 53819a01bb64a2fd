// Stand-in for Minecraft's block.entity.BlockEntity (class_2586); not the real class.
package net.minecraft;

public class class_2586 {
    private final class_2338 pos;

    public class_2586(class_2338 pos) { this.pos = pos; }

    public class_2338 getPos() { return pos; }

    public void method_5431() {}
}
