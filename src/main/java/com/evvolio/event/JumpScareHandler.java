package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.network.FracturedPackets;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

/**
 * JumpScareHandler
 *
 * Triggers a full-screen red jumpscare flash on the client.
 *
 * The jumpscare packet causes the client to:
 *   1. Show a red flash overlay (HUD render)
 *   2. Play a sound effect
 */
public class JumpScareHandler {

    // Track when each player last received a jumpscare to enforce cooldowns
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();
    private static final long COOLDOWN_MS = 8000; // 8 seconds minimum between scares

    public static void register() {
        FracturedMod.LOGGER.info("[Fractured] JumpScareHandler ready.");
    }

    /**
     * Trigger a jumpscare for a specific player, unless still on cooldown.
     */
    public static void triggerForPlayer(class_3222 player) {
        long now = System.currentTimeMillis();
        Long last = COOLDOWNS.get(player.method_5667());
        if (last != null && now - last < COOLDOWN_MS) return;

        COOLDOWNS.put(player.method_5667(), now);
        ServerPlayNetworking.send(player, FracturedPackets.JUMPSCARE, PacketByteBufs.empty());
    }
}
