package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class NullChatHandler {

    private static final Random RNG = new Random();

    // Swear words that make null answer and then spawn
    private static final List<String> SWEARS = List.of(
            "fuck you", "fucker", "asshole", "piece of shit"
    );

    public static void register() {
        ServerMessageEvents.CHAT_MESSAGE.register((message, sender, params) -> {
            String raw = message.method_46291().getString().trim();
            handle(raw, sender);
        });
        FracturedMod.LOGGER.info("[Fractured] NullChatHandler registered.");
    }

    private static void handle(String raw, class_3222 player) {
        String msg = raw.toLowerCase(Locale.ROOT);

        // ── Swear detection — reply, then spawn null ─────────────────────────
        for (String swear : SWEARS) {
            if (msg.contains(swear)) {
                delayedReply(player, 800, () -> {
                    sendNull(player, class_2561.method_43470("<null> ").method_27692(class_124.field_1079)
                            .method_10852(class_2561.method_43470("ROT IN HELL BITCH")
                                    .method_27695(class_124.field_1061, class_124.field_1067)));
                    delayedReply(player, 1500, () ->
                            NullSpawnHandler.spawnNull(player, true));
                });
                return;
            }
        }

        // ── "null" → "The end is me. The end is null." → spawns null ──────────
        if (msg.equals("null")) {
            delayedReply(player, 600, () ->
                    sendNull(player, class_2561.method_43470("<null> The end is me")
                            .method_27692(class_124.field_1079)));
            delayedReply(player, 2200, () ->
                    sendNull(player, class_2561.method_43470("<null> The end is null.")
                            .method_27692(class_124.field_1079)));
            delayedReply(player, 3500, () ->
                    NullSpawnHandler.spawnNull(player, false));
            return;
        }

        // ── "hello" / "hi" → "err.type=null.hello" ───────────────────────────
        if (msg.equals("hello") || msg.equals("hi")) {
            delayedReply(player, 1000, () ->
                    sendNull(player, class_2561.method_43470("<null> ").method_27692(class_124.field_1079)
                            .method_10852(class_2561.method_43470("err.type=null.hello")
                                    .method_27692(class_124.field_1080))));
            return;
        }

        // ── "void" → "It's me." ──────────────────────────────────────────────
        if (msg.equals("void")) {
            delayedReply(player, 1200, () ->
                    sendNull(player, class_2561.method_43470("It's me.")
                            .method_27692(class_124.field_1063)));
            return;
        }

        // ── "who are you" ────────────────────────────────────────────────────
        if (msg.contains("who are you")) {
            delayedReply(player, 900, () ->
                    sendNull(player, class_2561.method_43470("<null> ").method_27692(class_124.field_1079)
                            .method_10852(class_2561.method_43470("err.type=null.")
                                    .method_27692(class_124.field_1080))));
            return;
        }

        // ── "what do you want" ───────────────────────────────────────────────
        if (msg.contains("what do you want")) {
            delayedReply(player, 1100, () ->
                    sendNull(player, class_2561.method_43470("<null> ").method_27692(class_124.field_1079)
                            .method_10852(class_2561.method_43470("err.type=null.freedom")
                                    .method_27692(class_124.field_1080))));
            return;
        }

        // ── "how can i help you" ─────────────────────────────────────────────
        if (msg.contains("how can i help you")) {
            delayedReply(player, 1300, () ->
                    sendNull(player, class_2561.method_43470("[?][?][?]")
                            .method_27692(class_124.field_1063)));
            return;
        }
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    private static void sendNull(class_3222 player, class_2561 text) {
        player.method_7353(text, false);
    }

    // Waits ms plus up to 400 ms of jitter, then runs the action on the server thread
    private static void delayedReply(class_3222 player, long ms, Runnable action) {
        new Thread(() -> {
            try { Thread.sleep(ms + RNG.nextInt(400)); } catch (InterruptedException ignored) {}
            if (player.method_5682() != null)
                player.method_5682().execute(action);
        }) {{ setDaemon(true); }}.start();
    }
}
