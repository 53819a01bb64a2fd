// Stand-in for Minecraft's client.gui.screen.GameMenuScreen (class_433); not the real class.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433(boolean showMenu) { super(class_2561.method_43470("Game Menu")); }
}
