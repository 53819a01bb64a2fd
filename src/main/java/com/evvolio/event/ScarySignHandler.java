package com.evvolio.event;

import com.evvolio.FracturedMod;

import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1767;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3222;
import net.minecraft.class_8242;
import net.minecraft.server.MinecraftServer;

/**
 * Every ~10 minutes (with ±2 min variance) places a glitchy sign
 * in front of a random player. The sign uses § color/obfuscation
 * codes so it renders with a glitch effect in-game.
 *
 * Sign is placed 2 blocks in front of the player (direction they're facing),
 * one block above their feet, only on empty air blocks. It stays until broken.
 */
public class ScarySignHandler {

    private static final Random RANDOM = new Random();

    // Base interval: 12000 ticks = 10 minutes; variance ±2400 ticks = ±2 min
    private static final int BASE_INTERVAL = 12000;
    private static final int VARIANCE      = 2400;

    private static int tick      = 0;
    private static int nextTrigger = randomInterval();

    // Sign line pools — § encoded strings
    private static final String[][] SIGN_LINES = {
        // Line sets — each line is one sign side row
        {"§k§4 ", "§4I SEE YOU",  "§4ALWAYS",  "§k§4 "},
        {"§4D0NT", "§4L00K",      "§4B3H1ND",  "§4Y0U"},
        {"§k ", "§4NULL",       "§4NULL NULL",   "§k "},
        {"§4H3 1S", "§4W4TCH1NG", "§4Y0U",      "§k "},
        {"§k§4 ", "§4GET OUT",    "§lNOW",    "§k§4 "},
        {"§4Y0U", "§44R3", "§4N0T", "§44L0N3"},
    };

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(ScarySignHandler::onTick);
        FracturedMod.LOGGER.info("[Fractured] ScarySignHandler registered.");
    }

    private static void onTick(MinecraftServer server) {
        tick++;
        if (tick < nextTrigger) return;
        tick = 0;
        nextTrigger = randomInterval();

        List<class_3222> players = server.method_3760().method_14571();
        if (players.isEmpty()) return;

        class_3222 player = players.get(RANDOM.nextInt(players.size()));
        placeSignInFront(player);
    }

    private static void placeSignInFront(class_3222 player) {
        class_1937 world = player.method_37908();
        float yaw   = player.method_36454();

        // Convert yaw to one of the 8 horizontal block directions
        int dx = (int) Math.round(-Math.sin(Math.toRadians(yaw)));
        int dz = (int) Math.round( Math.cos(Math.toRadians(yaw)));

        class_2338 playerBlock = player.method_24515();
        // Place 2 blocks ahead, one block above the player's feet
        class_2338 signPos = playerBlock.method_10069(dx * 2, 1, dz * 2);

        // Only place on air
        if (!world.method_8320(signPos).method_26215()) return;

        // Determine standing sign rotation (0-15, 16 directions), facing the player
        int rotation = Math.round((((yaw % 360) + 360) % 360) / 22.5f) + 8 & 15;

        class_2680 signState = class_2246.field_10121.method_9564()
            .method_11657(class_2741.field_12532, rotation);

        world.method_8501(signPos, signState);

        // Write text onto the sign
        if (world.method_8321(signPos) instanceof class_2625 sign) {
            String[] lines = SIGN_LINES[RANDOM.nextInt(SIGN_LINES.length)];

            class_2561[] textLines = new class_2561[]{
                class_2561.method_43470(lines[0]),
                class_2561.method_43470(lines[1]),
                class_2561.method_43470(lines[2]),
                class_2561.method_43470(lines[3]),
            };

            // Front side of sign
            class_8242 front = new class_8242(
                textLines,
                textLines,
                class_1767.field_7964,   // dye colour
                false             // not glowing
            );
            sign.method_49840(front, true);   // front = true
        }


    }

    private static int randomInterval() {
        return BASE_INTERVAL + RANDOM.nextInt(VARIANCE * 2) - VARIANCE;
    }
}
