// Stand-in for Minecraft's client.network.ClientPlayerEntity (class_746); not the real class.
package net.minecraft;

/**
 * The player as the client holds it. In the integrated host it follows its server player each tick
 * (position, health, the inventory's changed slots), and what the client turns (yaw, pitch) goes back to the server player.
 */
public class class_746 extends class_1657 {
    private final class_3222 server;
    private final class_1661 inventory = new class_1661();
    private final String[] syncedSlots = new String[inventory.method_5439()];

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
        // The server sends a slot when it changes there; what the client changes on its own copy stays until then
        class_1661 serverInventory = server.method_31548();
        for (int i = 0; i < syncedSlots.length; i++) {
            class_1799 stack = serverInventory.method_5438(i);
            String state = stack + " " + stack.getNbt();
            if (!state.equals(syncedSlots[i])) {
                syncedSlots[i] = state;
                inventory.method_5447(i, stack.method_7972());
            }
        }
    }

    /** Sends the client's own turning to the server, as a movement packet would. */
    public void pushRotation() {
        if (method_36454() != server.method_36454() || method_36455() != server.method_36455()) {
            server.method_36456(method_36454());
            server.method_36457(method_36455());
            server.method_5847(method_5791());
        }
    }

    @Override public class_1661 method_31548() { return inventory; }

    @Override public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }
}
