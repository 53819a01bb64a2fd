// Stand-in for Minecraft's entity.EntityData (class_1315); not the real class.
package net.minecraft;

public interface class_1315 {
}
