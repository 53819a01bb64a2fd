// Stand-in for Minecraft's client.network.ClientPlayerEntity (class_746); not the real class.
package net.minecraft;

/**
 * The player as the client holds it. In the integrated host it follows its server player each tick
 * (position, health, inventory), and what the client turns (yaw, pitch) goes back to the server player.
 */
public class class_746 extends class_1657 {
    private final class_3222 server;

    public class_746(class_638 world, class_3222 server) {
        super(world, server.method_5477().getString());
        this.server = server;
        syncFromServer();
    }

    public class_3222 serverPlayer() { return server; }

    public void syncFromServer() {
        method_5808(server.method_23317(), server.method_23318(), server.method_23321(), server.method_36454(), server.method_36455());
        method_5847(server.method_5791());
        method_6033(server.getHealth());
    }

    /** Sends the client's own turning to the server, as a movement packet would. */
    public void pushRotation() {
        if (method_36454() != server.method_36454() || method_36455() != server.method_36455()) {
            server.method_36456(method_36454());
            server.method_36457(method_36455());
            server.method_5847(method_5791());
        }
    }

    @Override public class_1661 method_31548() { return server.method_31548(); }

    @Override public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }
}
