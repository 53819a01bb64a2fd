// Stand-in for Minecraft's server.world.ServerWorld (class_3218); not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    public MinecraftServer method_8503() { return server; }

    @Override public class_3218 toServerWorld() { return this; }

    private final class_26 persistentStates = new class_26(this::dataDirectory);

    public class_26 method_17983() { return persistentStates; }

    public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; }

    public void setTime(long time) { this.time = time; }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> out = new ArrayList<>();
        for (class_3222 p : server.method_3760().method_14571()) if (p.method_37908() == this) out.add(p);
        return out;
    }

    // ── Save folder and biome ────────────────────────────────────────────────

    /** data/ in the save root for the overworld, dimensions/<namespace>/<path>/data for the others. */
    private java.io.File dataDirectory() {
        java.io.File root = server.method_27050(class_5218.field_24188).toFile();
        class_2960 id = method_27983().getValue();
        if (method_27983().equals(class_1937.field_25179)) return new java.io.File(root, "data");
        return new java.io.File(root, "dimensions/" + id.method_12836() + "/" + id.method_12832() + "/data");
    }

    /** The biome of the whole world, set by the host (plains unless changed). */
    private class_2960 biome = new class_2960("minecraft", "plains");

    public void setBiome(class_2960 id) { this.biome = id; }

    public class_5455 method_30349() { return server.getRegistryManager(); }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        class_2378<class_1959> biomes = method_30349().method_30530(class_7924.field_41236);
        class_1959 value = biomes.method_10223(biome);
        if (value == null) value = class_2378.method_10230(biomes, biome, new class_1959());
        return class_6880.of(value, class_5321.method_29179(class_7924.field_41236, biome));
    }
}
