package com.evvolio.entity;

import com.evvolio.event.PrisonerSpawnHandler;
import com.evvolio.network.FracturedPackets;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1315;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

/**
 * The Prisoner character.
 *
 * <p>Sequence (server-side):
 * <ol>
 *   <li>Collect player's return position</li>
 *   <li>Build a bedrock pocket near the bottom of the world and move the player into it</li>
 *   <li>Float toward the player and deliver the scripted dialogue via chat</li>
 *   <li>Send the jumpscare, then teleport the player back home</li>
 *   <li>Remove placed bedrock blocks, discard entity</li>
 * </ol>
 */
public class PrisonerEntity extends class_1314 {

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------

    private UUID trackedPlayerUUID = null;

    /** Exact return position of the player before the pocket was built. */
    private double returnX, returnY, returnZ;

    /** Bedrock positions we placed so we can clean up. */
    private final List<class_2338> placedBedrock = new ArrayList<>();

    // Animation state machine
    private int stage      = 0;
    private int stageTick  = 0;

    // Timing constants (ticks, 20 = 1 second)
    private static final int PRE_MSG_TICKS      = 80;   // wait 4 s after the pocket is built before first message
    private static final int MSG_GAP_TICKS      = 90;   // 4.5 s between each dialogue message
    private static final int POST_MSG_TICKS     = 70;
    private static final int POST_SCARE_TICKS   = 25;   // jump-scare briefly visible, then return

    // Dialogue lines in presentation order (stages 2 … 6)
    private static final String[] MESSAGES = {
            "Well Well... Hello There",
            "I see you making progress in MY WORLD",
            "You need to help me",
            "Im stuck here too",
            "they did bad things to me",
    };

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    public PrisonerEntity(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
        this.method_5803(true);
        this.method_5875(true);
        this.method_5880(false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716,     20.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23717,   32.0);
    }

    public void setTrackedPlayer(UUID uuid) {
        this.trackedPlayerUUID = uuid;
    }

    // -------------------------------------------------------------------------
    // Spawn reason guard
    // -------------------------------------------------------------------------

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty,
                                  class_3730 spawnReason, class_1315 entityData,
                                  class_2487 entityNbt) {
        if (spawnReason == class_3730.field_16465
                || spawnReason == class_3730.field_16471) {
            this.trackedPlayerUUID = null;
        }
        return super.method_5943(world, difficulty, spawnReason, entityData, entityNbt);
    }

    // -------------------------------------------------------------------------
    // Damage – ignored
    // -------------------------------------------------------------------------

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    @Override public boolean method_5655() { return true; }

    // -------------------------------------------------------------------------
    // Tick
    // -------------------------------------------------------------------------

    @Override
    public void method_5773() {
        super.method_5773();

        if (method_37908().field_9236) return;
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        class_1657 player = getTrackedPlayer();
        if (player == null) {
            doCleanup(serverWorld);
            return;
        }

        // Animation starts on the very first server tick.
        if (stage == 0) {
            returnX = player.method_23317();
            returnY = player.method_23318();
            returnZ = player.method_23321();
            buildPocket(serverWorld, player);
            stage     = 1;
            stageTick = 0;
            return;
        }

        // Float toward the player every tick during stages 1-7.
        if (stage <= 7) {
            floatToward(player);
        }

        stageTick++;
        switch (stage) {
            case 1 -> { if (stageTick >= PRE_MSG_TICKS) nextStage(); }
            case 2, 3, 4, 5, 6 -> {
                if (stageTick == 1) sendMsg(player, MESSAGES[stage - 2]);
                if (stageTick >= (stage < 6 ? MSG_GAP_TICKS : POST_MSG_TICKS)) nextStage();
            }
            case 7 -> {
                if (stageTick == 1 && player instanceof class_3222 sp) {
                    ServerPlayNetworking.send(sp, FracturedPackets.PRISONER_SCARE, PacketByteBufs.empty());
                }
                if (stageTick >= POST_SCARE_TICKS) nextStage();
            }
            case 8 -> {
                // Return the player to where they were, then clean up
                if (player instanceof class_3222 spp) {
                    spp.method_14251(serverWorld, returnX, returnY, returnZ,
                            spp.method_36454(), spp.method_36455());
                }
                doCleanup(serverWorld);
            }
        }
    }

    private void nextStage() {
        stage++;
        stageTick = 0;
    }

    /**
     * Glides toward the player's eyes at a gentle constant speed,
     * stopping once within 2 blocks.
     */
    private void floatToward(class_1657 player) {
        class_243 toPlayer = player.method_33571().method_1020(this.method_33571());
        if (toPlayer.method_1033() < 2.0) return;
        class_243 vel = toPlayer.method_1029().method_1021(0.025);
        this.method_18799(vel);
        // Mark the velocity as changed so it is synced to clients.
        this.field_6037 = true;
    }

    /**
     * Places a 4×4 bedrock floor ten blocks above the bottom of the world,
     * clears the space above it and teleports the player inside.
     */
    private void buildPocket(class_3218 world, class_1657 player) {
        int cx = (int) Math.floor(player.method_23317());
        int cz = (int) Math.floor(player.method_23321());
        int floorY = world.method_31607() + 10;

        int standY  = floorY + 1;   // where the player stands (air tile)

        // Floor: 4×4 area around the player's column
        for (int dx = -1; dx <= 2; dx++) {
            for (int dz = -1; dz <= 2; dz++) {
                class_2338 pos = new class_2338(cx + dx, floorY, cz + dz);
                if (!world.method_8320(pos).method_27852(class_2246.field_9987)) {
                    placedBedrock.add(pos);
                }
                world.method_8652(pos, class_2246.field_9987.method_9564(), 3);
            }
        }

        // Clear the 4×4 space at y+1..y+5 above the floor, leaving existing bedrock in place
        for (int dx = -1; dx <= 2; dx++) {
            for (int dz = -1; dz <= 2; dz++) {
                for (int dy = 1; dy <= 5; dy++) {
                    class_2338 pos = new class_2338(cx + dx, floorY + dy, cz + dz);
                    if (!world.method_8320(pos).method_27852(class_2246.field_9987)) {
                        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
                    }
                }
            }
        }

        if (player instanceof class_3222 sp) {
            sp.method_14251(world, cx + 0.5, standY, cz + 0.5, sp.method_36454(), 0f);
        }

        // Place the prisoner three blocks along x from the player, one block up
        this.method_5808(cx + 1.5 + 2.0, standY + 1, cz + 0.5, 180f, 0f);
    }

    /**
     * Removes all placed bedrock blocks, clears tracking state, and discards the entity.
     */
    private void doCleanup(class_3218 world) {
        removePlacedBedrock(world);
        PrisonerSpawnHandler.clearActive(trackedPlayerUUID);
        this.method_31472();
    }

    private void removePlacedBedrock(class_3218 world) {
        for (class_2338 pos : placedBedrock) {
            if (world.method_8320(pos).method_27852(class_2246.field_9987)) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
        }
        placedBedrock.clear();
    }

    @Override
    public void method_36209() {
        super.method_36209();
        if (method_37908() instanceof class_3218 serverWorld) {
            removePlacedBedrock(serverWorld);
        }
        PrisonerSpawnHandler.clearActive(trackedPlayerUUID);
    }

    // -------------------------------------------------------------------------
    // Chat helper
    // -------------------------------------------------------------------------

    private static void sendMsg(class_1657 player, String text) {
        player.method_7353(class_2561.method_43470(text).method_27692(class_124.field_1080), false);
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private class_1657 getTrackedPlayer() {
        if (trackedPlayerUUID != null) {
            for (class_1657 p : method_37908().method_18456()) {
                if (p.method_5667().equals(trackedPlayerUUID)) return p;
            }
            return null;
        }
        return method_37908().method_18460(this, 32.0);
    }

    // -------------------------------------------------------------------------
    // Sounds
    // -------------------------------------------------------------------------

    @Override protected class_3414 method_5994()                       { return null; }
    @Override protected class_3414 method_6011(class_1282 source)      { return null; }
    @Override protected class_3414 method_6002()                       { return null; }
    @Override protected void method_5712(class_2338 pos, class_2680 state) {}

    @Override public boolean method_5972() { return false; }
    @Override public boolean method_5810() { return false; }
}
