// Stand-in for Minecraft's client.render.WorldRenderer (class_761); not the real class.
package net.minecraft;

public class class_761 {
    /** Rebuilds the terrain; the stand-in draws nothing, so it only says so. */
    public void method_3292() { System.out.println("[hud] terrain reloaded"); }
}
