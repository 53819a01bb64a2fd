// Stand-in for Minecraft's util.ActionResult (class_1269); not the real class.
package net.minecraft;

public enum class_1269 {
    SUCCESS, field_5811, FAIL
}
