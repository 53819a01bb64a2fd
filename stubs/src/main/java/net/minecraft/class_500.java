// Stand-in for Minecraft's client.gui.screen.multiplayer.MultiplayerScreen (class_500); not the real class.
package net.minecraft;

public class class_500 extends class_437 {
    private class_641 field_3040;

    public class_500(class_437 parent) { super(class_2561.method_43470("Play Multiplayer")); }

    @Override protected void init() { field_3040 = new class_641(); }
}
