// Stand-in for Minecraft's entity.EntityType (class_1299); not the real class.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = new class_1299<>(null, class_1311.field_17715, class_4048.method_18385(0.6f, 1.8f), "minecraft:player");

    private final EntityFactory<T> factory;
    private final class_4048 dimensions;
    private final String fixedId;

    public class_1299(EntityFactory<T> factory, class_1311 group, class_4048 dimensions) {
        this(factory, group, dimensions, null);
    }

    private class_1299(EntityFactory<T> factory, class_1311 group, class_4048 dimensions, String fixedId) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.fixedId = fixedId;
    }

    public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); }

    public class_4048 getDimensions() { return dimensions; }

    public String displayName() {
        String id = toString();
        return id.substring(id.indexOf(':') + 1);
    }

    @Override public String toString() {
        if (fixedId != null) return fixedId;
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "unregistered" : id.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static final class_1299<class_1538> field_6112 = new class_1299<>(class_1538::new, class_1311.field_17715, class_4048.method_18385(0f, 0f), "minecraft:lightning_bolt");
    public static final class_1299<class_1542> ITEM = new class_1299<>(class_1542::new, class_1311.field_17715, class_4048.method_18385(0.25f, 0.25f), "minecraft:item");
    public static final class_1299<class_1430> COW = class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", "cow"),
        new class_1299<>(class_1430::new, class_1311.field_6294, class_4048.method_18385(0.9f, 1.4f)));
}
