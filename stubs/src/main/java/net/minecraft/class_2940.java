// Stand-in for Minecraft's entity.data.TrackedData (class_2940); not the real class.
package net.minecraft;

public final class class_2940<T> {
    private final int id;

    class_2940(int id) { this.id = id; }

    public int getId() { return id; }
}
