// Stand-in for Minecraft's world.LightType (class_1944); not the real class.
package net.minecraft;

public enum class_1944 {
    field_9282, field_9284 // block light, sky light
}
