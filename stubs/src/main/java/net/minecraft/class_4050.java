// Stand-in for Minecraft's entity.EntityPose (class_4050); not the real class.
package net.minecraft;

public enum class_4050 {
    STANDING
}
