// Stand-in for Minecraft's world.LocalDifficulty (class_1266); not the real class.
package net.minecraft;

public class class_1266 {
}
