// Stand-in for Minecraft's sound.SoundCategory (class_3419); not the real class.
package net.minecraft;

public enum class_3419 {
    field_15250("master"), field_15247("record"), field_15251("hostile"), field_15254("neutral"), field_15248("player"), field_15256("ambient");

    private final String name;

    class_3419(String name) { this.name = name; }

    public String getName() { return name; }
}
