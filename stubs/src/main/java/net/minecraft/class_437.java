// Stand-in for Minecraft's client.gui.screen.Screen (class_437); not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 implements class_364 {
    protected final class_2561 title;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    /** Opens on a window of this size; the screen builds its widgets. */
    public void init(int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        init();
    }

    protected void init() {}

    protected void addDrawableChild(class_364 child) { children.add(child); }

    public List<? extends class_364> method_25396() { return children; }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        for (class_364 c : children) {
            if (c instanceof class_4185 b && b.field_22764) ctx.method_51439(new class_327(), b.method_25369(), 0, 0, 0xFFFFFFFF, true);
        }
    }

    public boolean method_25421() { return true; }

    public boolean method_25422() { return true; }

    public void removed() {}
}
