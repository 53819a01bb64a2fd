// Stand-in for Minecraft's client.render.VertexConsumerProvider (class_4597); not the real class.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
