// Stand-in for Minecraft's server.network.ServerPlayNetworkHandler (class_3244); not the real class.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140;

    public class_3244(class_3222 player) { this.field_14140 = player; }

    /** Drops the player from the server with the reason shown on their screen. */
    public void method_14367(class_2561 reason) {
        net.minecraft.client.main.Main.show(field_14140, "[host]", "disconnected: " + reason.getString());
        field_14140.method_5682().method_3760().remove(field_14140);
    }
}
