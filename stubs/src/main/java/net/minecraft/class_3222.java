// Stand-in for Minecraft's server.network.ServerPlayerEntity (class_3222); not the real class.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987;
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
        this.field_13987 = new class_3244(this);
    }

    private class_2338 spawnPoint;
    private class_5321<class_1937> spawnDimension = class_1937.field_25179;

    @Override public MinecraftServer method_5682() { return server; }

    public class_2338 method_26280() { return spawnPoint; }

    public class_5321<class_1937> method_26281() { return spawnDimension; }

    public void method_26284(class_5321<class_1937> dimension, class_2338 pos, float angle, boolean forced, boolean sendMessage) {
        this.spawnDimension = dimension;
        this.spawnPoint = pos;
    }

    /** Moves the player, into another dimension when the world differs. */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        boolean moved = world != method_37908();
        setWorld(world);
        method_5808(x, y, z, yaw, pitch);
        if (moved) net.minecraft.client.main.Main.show(this, "[host]", "now in " + world.method_27983().getValue() + " at " + method_19538());
    }
}
