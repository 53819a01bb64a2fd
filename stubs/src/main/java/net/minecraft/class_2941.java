// Stand-in for Minecraft's entity.data.TrackedDataHandler (class_2941); not the real class.
package net.minecraft;

public interface class_2941<T> {
}
