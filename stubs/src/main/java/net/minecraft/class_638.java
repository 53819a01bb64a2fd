// Stand-in for Minecraft's client.world.ClientWorld (class_638); not the real class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The client's view of the world its player is in: in the integrated host it reads the server world directly. */
public class class_638 extends class_1937 {
    private final class_3218 server;

    public class_638(class_3218 server) {
        super(server.method_27983(), true);
        this.server = server;
    }

    public class_3218 serverWorld() { return server; }

    @Override public long method_8510() { return server.method_8510(); }

    @Override public long method_8532() { return server.method_8532(); }

    @Override public boolean method_8530() { return server.method_8530(); }

    @Override public boolean method_8311(class_2338 pos) { return server.method_8311(pos); }

    @Override public class_2680 method_8320(class_2338 pos) { return server.method_8320(pos); }

    @Override public List<? extends class_1657> method_18456() { return server.method_18456(); }

    public Iterable<class_1297> method_18112() {
        List<class_1297> all = new ArrayList<>(server.entities());
        all.addAll(server.method_18456());
        return all;
    }

    @Override public class_1297 method_8469(int id) { return server.method_8469(id); }

    public class_6880<class_1959> method_23753(class_2338 pos) { return server.method_23753(pos); }

    /** A sound heard by this client only. */
    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        if (sound != null) System.out.println("[sound] " + sound.method_14833());
    }
}
