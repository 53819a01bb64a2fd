// Stand-in for Minecraft's entity.SpawnReason (class_3730); not the real class.
package net.minecraft;

/** field_16465 a spawn egg, field_16471 a command; NATURAL for everything else. */
public enum class_3730 {
    NATURAL, field_16465, field_16471
}
