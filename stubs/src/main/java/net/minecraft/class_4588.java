// Stand-in for Minecraft's client.render.VertexConsumer (class_4588); not the real class.
package net.minecraft;

public interface class_4588 {
}
