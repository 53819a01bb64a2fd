/*
 * Runs three independent, server-wide countdowns. Each one advances by one on every server tick
 * while at least one player is online. When a countdown expires, it resets to zero, draws a new
 * interval and picks one random online player. The chat channel sends that player a random line
 * from SCARY_MESSAGES. The popup channel sends an empty NULL_POPUP packet for the client to act
 * on. The encounter channel sends a red warning line and spawns a SteveEntity behind the player.
 */
package com.evvolio.event;

import com.evvolio.FracturedMod;
import com.evvolio.entity.FracturedEntities;
import com.evvolio.entity.SteveEntity;
import com.evvolio.network.FracturedPackets;

import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ScaryMessageHandler {

    /**
     * Static fields are initialised in the order they appear, so RANDOM must be declared above the
     * *Next fields that call randomInterval.
     */
    private static final Random RANDOM = new Random();

    // Channel 1: random chat messages
    private static int chatTick = 0;
    /**
     * randomInterval(24000, 6000) gives 18000 to 29999 ticks. The other channels give 36000 to
     * 59999 and 57600 to 115199 ticks.
     */
    private static int chatNext = randomInterval(24000, 6000);

    // Channel 2: NULL popup
    private static int nullTick = 0;
    private static int nullNext = randomInterval(48000, 12000);

    // Channel 3: Steve encounter
    private static int steveTick = 0;
    private static int steveNext = randomInterval(86400, 28800);

    private static final String BEHIND_YOU = "b\u0335e\u0337h\u0330i\u0336n\u0334d\u0338 \u0337y\u0335o\u0330u\u0336.\u0338.\u0335.\u0337";

    private static final String[] SCARY_MESSAGES = {
        "§k§r§4 I can see you §k",
        "§4D0NT TURN AR0UND",
        "§k  §4 H3 1S H3R3 §k  ",
        "§4NULL§k§4NULL§k§4NULL",
        "§4Th3r3 1s s0m3th1ng b3h1nd y0u...",
        "§k§4 §r§4YoU ArE bEiNg WaTcHeD§k",
        "§4 3RR0R: Y0U 4R3 N0T 4L0N3",
        "§4sL33p w1th 0n3 3y3 0p3n",
        "§4§k§4 §rthe walls have eyes§4§k",
        "§4 h3 kn0ws wh3r3 y0u ar3",
    };

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(ScaryMessageHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] ScaryMessageHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        // An early return keeps randomPlayer from calling nextInt(0), which throws. It also pauses
        // all three countdowns while the server is empty.
        if (players.isEmpty()) return;

        // Channel 1: random chat message
        chatTick++;
        if (chatTick >= chatNext) {
            chatTick = 0;
            chatNext = randomInterval(24000, 6000);
            class_3222 target = randomPlayer(players);
            String msg = SCARY_MESSAGES[RANDOM.nextInt(SCARY_MESSAGES.length)];
            // Only the chosen player receives the line; it is not broadcast.
            target.method_7353(class_2561.method_43470(msg), false);
        }

        // Channel 2: NULL popup
        nullTick++;
        if (nullTick >= nullNext) {
            nullTick = 0;
            nullNext = randomInterval(48000, 12000);
            class_3222 target = randomPlayer(players);
            // The packet carries no data. What the popup looks like is decided entirely by the
            // client handler for NULL_POPUP.
            ServerPlayNetworking.send(target, FracturedPackets.NULL_POPUP, PacketByteBufs.empty());
        }

        // Channel 3: Steve encounter
        steveTick++;
        if (steveTick >= steveNext) {
            steveTick = 0;
            steveNext = randomInterval(86400, 28800);
            class_3222 target = randomPlayer(players);
            triggerSteveEncounter(target);
        }
    }

    private static void triggerSteveEncounter(class_3222 player) {
        player.method_7353(
            class_2561.method_43470(BEHIND_YOU).method_27692(class_124.field_1079),
            false
        );

        float yaw = player.method_36454();
        double rad = Math.toRadians(yaw);

        // 5 blocks behind the player
        double dx = Math.sin(rad) * 5.0;
        // (-sin yaw, cos yaw) is the facing direction used for players, so negating it points
        // behind them. Yaw 0 gives dx 0 and dz -5, and yaw 90 gives dx 5 and dz ≈ 0.
        double dz = -Math.cos(rad) * 5.0;

        // Only x and z are offset, so Steve appears at the player's feet height even on uneven
        // ground.
        class_243 spawnPos = player.method_19538().method_1031(dx, 0, dz);

        class_1937 world = player.method_37908();
        SteveEntity steve = FracturedEntities.STEVE.method_5883(world);
        if (steve == null) return;

        steve.method_5808(
            spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350,
            player.method_36454(), 0f // behind the player, facing the player's back
        );
        // The target is set before the entity is added to the world.
        steve.setTargetPlayer(player.method_5667());

        world.method_8649(steve);
    }

    private static class_3222 randomPlayer(List<class_3222> players) {
        // Expects a non-empty list, which onTick guarantees.
        return players.get(RANDOM.nextInt(players.size()));
    }

    private static int randomInterval(int base, int variance) {
        // Returns base-variance up to base+variance-1. For example, (24000, 6000) gives 24000 +
        // nextInt(12000) - 6000, which is 18000 to 29999. variance must be positive, or nextInt
        // throws.
        return base + RANDOM.nextInt(variance * 2) - variance;
    }
}
