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

    @Override public MinecraftServer method_5682() { return server; }
}
