// Stand-in for Minecraft's nbt.NbtElement (class_2520); not the real class.
package net.minecraft;

public interface class_2520 {
    class_2520 copy();
}
