// Stand-in for Minecraft's client.Mouse (class_312); not the real class.
package net.minecraft;

public class class_312 {
    public void updateMouse() {}
}
