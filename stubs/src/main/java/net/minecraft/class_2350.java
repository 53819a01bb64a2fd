// Stand-in for Minecraft's util.math.Direction (class_2350); not the real class.
package net.minecraft;

public enum class_2350 {
    DOWN("down"), UP("up"), field_11043("north"), field_11035("south"), field_11039("west"), field_11034("east");

    private final String name;

    class_2350(String name) { this.name = name; }

    @Override public String toString() { return name; }

    public int offsetX() { return this == field_11034 ? 1 : this == field_11039 ? -1 : 0; }

    public int offsetY() { return this == UP ? 1 : this == DOWN ? -1 : 0; }

    public int offsetZ() { return this == field_11035 ? 1 : this == field_11043 ? -1 : 0; }

    public class_2350 method_10153() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    /** The horizontal direction a yaw looks along: south at 0, west at 90, north at 180, east at 270. */
    public static class_2350 method_10150(double rotation) {
        class_2350[] horizontal = {field_11035, field_11039, field_11043, field_11034};
        return horizontal[(int) Math.floor(rotation / 90.0 + 0.5) & 3];
    }
}
