// Stand-in for Minecraft's client.util.ScreenshotRecorder (class_318); not the real class.
package net.minecraft;

public class class_318 {
    /** The framebuffer's picture: with nothing rendered, a blank image of its size. */
    public static class_1011 method_1663(class_276 framebuffer) {
        return new class_1011(framebuffer.field_1482, framebuffer.field_1481);
    }
}
