// Stand-in for Minecraft's client.gui.screen.TitleScreen (class_442); not the real class.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() { super(class_2561.method_43470("Minecraft")); }

    @Override protected void init() {
        for (String label : new String[] {"Singleplayer", "Multiplayer", "Minecraft Realms", "Options...", "Quit Game"}) {
            addDrawableChild(new class_4185(class_2561.method_43470(label)));
        }
    }
}
