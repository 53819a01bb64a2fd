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

    private final class_26 persistentStates = new class_26();

    public class_26 method_17983() { return persistentStates; }

    public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; }

    public void setTime(long time) { this.time = time; }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> out = new ArrayList<>();
        for (class_3222 p : server.method_3760().method_14571()) if (p.method_37908() == this) out.add(p);
        return out;
    }
}
