// Stand-in for Fabric API's ServerMessageEvents; not the real class.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2556;
import net.minecraft.class_3222;
import net.minecraft.class_7471;

public final class ServerMessageEvents {
    private ServerMessageEvents() {}

    public static final Event<AllowChatMessage> ALLOW_CHAT_MESSAGE = new Event<>(ls -> (m, s, p) -> {
        for (AllowChatMessage l : ls) if (!l.allowChatMessage(m, s, p)) return false;
        return true;
    });

    public static final Event<ChatMessage> CHAT_MESSAGE = new Event<>(ls -> (m, s, p) -> ls.forEach(l -> l.onChatMessage(m, s, p)));

    @FunctionalInterface
    public interface AllowChatMessage {
        boolean allowChatMessage(class_7471 message, class_3222 sender, class_2556.class_7602 params);
    }

    @FunctionalInterface
    public interface ChatMessage {
        void onChatMessage(class_7471 message, class_3222 sender, class_2556.class_7602 params);
    }
}
