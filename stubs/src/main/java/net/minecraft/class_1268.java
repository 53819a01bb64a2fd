// Stand-in for Minecraft's util.Hand (class_1268); not the real class.
package net.minecraft;

public enum class_1268 {
    MAIN_HAND, OFF_HAND
}
