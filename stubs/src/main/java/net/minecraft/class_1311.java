// Stand-in for Minecraft's entity.SpawnGroup (class_1311); not the real class.
package net.minecraft;

public enum class_1311 {
    field_6302, field_6294, field_17715
}
