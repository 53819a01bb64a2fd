// Stand-in for Minecraft's block.Block (class_2248); not the real class.
package net.minecraft;

public class class_2248 {
    private final String name;
    private final boolean solid;
    private final int luminance;
    private final class_2680 defaultState;

    public class_2248(String name, boolean solid) {
        this(name, solid, 0);
    }

    /** A block that gives off light of that level (torches, campfires). */
    public class_2248(String name, boolean solid, int luminance) {
        this.name = name;
        this.solid = solid;
        this.luminance = luminance;
        this.defaultState = new class_2680(this, java.util.Map.of());
    }

    public class_2680 method_9564() { return defaultState; }

    public boolean isSolid() { return solid; }

    public int luminance() { return luminance; }

    /** The block entity a block of this kind carries (signs, chests), or null. */
    public class_2586 createBlockEntity(class_2338 pos) { return null; }

    @Override public String toString() { return "minecraft:" + name; }

    /** The block a block item places, else air. */
    public static class_2248 method_9503(class_1792 item) {
        return item instanceof class_1747 blockItem ? blockItem.getBlock() : class_2246.field_10124;
    }
}
