// Stand-in for Minecraft's client.gl.Framebuffer (class_276); not the real class.
package net.minecraft;

/** The frame the client draws into: only its size, as the stand-in renders no pixels. */
public class class_276 {
    public int field_1482;
    public int field_1481;

    public class_276(int width, int height) {
        this.field_1482 = width;
        this.field_1481 = height;
    }
}
