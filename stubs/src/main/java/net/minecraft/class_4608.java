// Stand-in for Minecraft's client.render.OverlayTexture (class_4608); not the real class.
package net.minecraft;

public final class class_4608 {
    private class_4608() {}

    public static final int field_21444 = 10 << 16;
}
