// Stand-in for Minecraft's server.network.ServerPlayNetworkHandler (class_3244); not the real class.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140;

    public class_3244(class_3222 player) { this.field_14140 = player; }
}
