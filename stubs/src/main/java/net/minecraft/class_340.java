// Stand-in for Minecraft's client.gui.hud.DebugHud (class_340); not the real class.
package net.minecraft;

import java.util.List;

public class class_340 {
    protected List<String> getLeftText() { return List.of("Minecraft 1.20.1"); }

    protected List<String> getRightText() { return List.of("Java: " + System.getProperty("java.version")); }
}
