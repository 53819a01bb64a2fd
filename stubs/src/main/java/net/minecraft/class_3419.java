// Stand-in for Minecraft's sound.SoundCategory (class_3419); not the real class.
package net.minecraft;

public enum class_3419 {
    field_15250, field_15247, field_15251, field_15254, field_15248, field_15256
}
