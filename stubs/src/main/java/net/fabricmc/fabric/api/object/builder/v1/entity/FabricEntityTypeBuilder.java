// Stand-in for Fabric API's FabricEntityTypeBuilder; not the real class.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

public final class FabricEntityTypeBuilder<T extends class_1297> {
    private final class_1311 group;
    private final class_1299.EntityFactory<T> factory;
    private class_4048 dimensions = class_4048.method_18385(0.6f, 1.8f);

    private FabricEntityTypeBuilder(class_1311 group, class_1299.EntityFactory<T> factory) {
        this.group = group;
        this.factory = factory;
    }

    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 group, class_1299.EntityFactory<T> factory) {
        return new FabricEntityTypeBuilder<>(group, factory);
    }

    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) {
        this.dimensions = dimensions;
        return this;
    }

    /** Tracking only matters to a real network; the integrated host sends every entity. */
    public FabricEntityTypeBuilder<T> trackRangeBlocks(int blocks) { return this; }

    public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) { return this; }

    public class_1299<T> build() { return new class_1299<>(factory, group, dimensions); }
}
