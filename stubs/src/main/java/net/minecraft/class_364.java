// Stand-in for Minecraft's client.gui.Element (class_364); not the real class.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }
}
