// Stand-in for Minecraft's util.DyeColor (class_1767); not the real class.
package net.minecraft;

public enum class_1767 {
    field_7964, BLACK
}
