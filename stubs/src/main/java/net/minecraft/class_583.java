// Stand-in for Minecraft's client.render.entity.model.EntityModel (class_583); not the real class.
package net.minecraft;

public abstract class class_583<T extends class_1297> {
    /** Draws the model; the stand-in draws nothing. */
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {}
}
