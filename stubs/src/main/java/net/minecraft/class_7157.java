// Stand-in for Minecraft's command.CommandRegistryAccess (class_7157); not the real class.
package net.minecraft;

/** Handed to command registration; holds nothing here, as no project line reads it. */
public class class_7157 {
}
