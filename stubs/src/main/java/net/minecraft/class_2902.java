// Stand-in for Minecraft's world.Heightmap (class_2902); not the real class.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13203
    }
}
