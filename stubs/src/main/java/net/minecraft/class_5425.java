// Stand-in for Minecraft's world.ServerWorldAccess (class_5425); not the real class.
package net.minecraft;

public interface class_5425 {
    class_3218 toServerWorld();
}
