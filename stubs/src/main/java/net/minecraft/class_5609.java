// Stand-in for Minecraft's client.model.ModelData (class_5609); not the real class.
package net.minecraft;

public class class_5609 {
    private final class_5610 root = new class_5610();

    public class_5610 getRoot() { return root; }
}
