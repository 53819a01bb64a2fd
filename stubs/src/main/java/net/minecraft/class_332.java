// Stand-in for Minecraft's client.gui.DrawContext (class_332); not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Records the text and rectangles of one frame, so the host can print them. */
public class class_332 {
    private final List<String> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public List<String> drawn() { return drawn; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("rect %d,%d..%d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        drawn.add(String.format("gradient %d,%d..%d,%d #%08X..#%08X", x1, y1, x2, y2, colorTop, colorBottom));
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text \"%s\" at %d,%d #%08X", text, x, y, color));
        return x + font.method_1727(text);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_51433(font, text.getString(), centerX - font.method_1727(text.getString()) / 2, y, color, true);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        drawn.add(String.format("image %s at %d,%d size %dx%d", texture, x, y, width, height));
    }

    public class_4587 method_51448() { return matrices; }

    public void method_51422(float red, float green, float blue, float alpha) {}
}
