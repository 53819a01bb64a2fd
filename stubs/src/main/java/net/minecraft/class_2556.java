// Stand-in for Minecraft's network.message.MessageType (class_2556); not the real class.
package net.minecraft;

public class class_2556 {
    /** Who a chat message is from, as shown to its readers. */
    public record class_7602(class_2561 name) {
    }
}
