// Stand-in for Minecraft's world.biome.Biome (class_1959); not the real class.
package net.minecraft;

/** A biome; what it is called lives in the biome registry. */
public final class class_1959 {
}
