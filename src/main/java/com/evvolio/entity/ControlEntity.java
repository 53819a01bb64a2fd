package com.evvolio.entity;

import com.evvolio.event.ControlSpawnHandler;
import com.evvolio.network.FracturedPackets;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1315;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

/**
 * The CONTROL entity.
 * Passive and stationary. Tracks one player (by UUID).
 * If that player looks directly at it, it sends them the
 * CONTROL_GAZE packet and discards itself.
 */
public class ControlEntity extends class_1314 {

    /** UUID of the player this entity tracks. */
    private UUID trackedPlayerUUID = null;

    public boolean manualSummon = false;

    // Consecutive ticks the player has looked at the entity;
    // the handoff triggers once this reaches GAZE_THRESHOLD.
    private int gazeTicks = 0;
    private static final int GAZE_THRESHOLD = 2;

    public ControlEntity(class_1299<? extends class_1314> type,
                         class_1937 world) {
        super(type, world);
        this.method_5803(true);
        this.method_5880(false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.0) // never moves
                .method_26868(class_5134.field_23717, 64.0);
    }

    // -------------------------------------------------------
    // TRACKING
    // -------------------------------------------------------

    public void setTrackedPlayer(UUID uuid) {
        this.trackedPlayerUUID = uuid;
    }

    // -------------------------------------------------------
    // INVINCIBLE — cannot be killed
    // -------------------------------------------------------

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    @Override
    public boolean method_5655() {
        return true;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public class_1315 method_5943(
            class_5425        world,
            class_1266 difficulty,
            class_3730  reason,
            class_1315            entityData,
            class_2487             entityNbt) {
        if (reason == class_3730.field_16465
                || reason == class_3730.field_16471) {
            manualSummon = true;
        }
        return super.method_5943(world, difficulty, reason, entityData, entityNbt);
    }

    // -------------------------------------------------------
    // GAZE CHECK
    // The handoff fires once the tracked player has looked
    // directly at this entity for GAZE_THRESHOLD consecutive ticks.
    // Only runs on the server.
    // -------------------------------------------------------

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) return;

        class_1657 player =
                getTrackedPlayer();
        if (player == null) {
            // Player gone — despawn quietly
            this.method_31472();
            return;
        }

        // Check if player is looking at this entity
        if (isPlayerLookingAt(player)) {
            gazeTicks++;
            if (gazeTicks >= GAZE_THRESHOLD) {
                // Trigger the handoff on the client
                if (player instanceof class_3222 sp) {
                    ServerPlayNetworking.send(sp,
                            FracturedPackets.CONTROL_GAZE,
                            PacketByteBufs.empty());
                }
                // Despawn
                this.method_31472();
            }
        } else {
            gazeTicks = 0;
        }
    }

    /**
     * Returns true if the given player is looking within ~11 degrees
     * of this entity's eye position, within 40 blocks.
     */
    private boolean isPlayerLookingAt(
            class_1657 player) {
        if (player.method_5739(this) > 40.0f) return false;
        class_243 eyePos =
                player.method_33571();
        class_243 toEntity =
                this.method_33571().method_1020(eyePos).method_1029();
        double dot = player.method_5828(1.0f).method_1026(toEntity);
        return dot > 0.98; // within ~11 degrees
    }

    /** Find the tracked player by UUID. */
    private class_1657 getTrackedPlayer() {
        if (trackedPlayerUUID == null) {
            // Fallback: find any nearby player
            for (class_1657 p :
                    this.method_37908().method_18456()) {
                if (p.method_5739(this) <= 40.0f) return p;
            }
            return null;
        }
        for (class_1657 p :
                this.method_37908().method_18456()) {
            if (p.method_5667().equals(trackedPlayerUUID)) return p;
        }
        return null;
    }

    public boolean method_5972() { return false; }

    // -------------------------------------------------------
    // SOUNDS: silent
    // -------------------------------------------------------

    @Override protected class_3414 method_5994()                       { return null; }
    @Override protected class_3414 method_6011(class_1282 source)    { return null; }
    @Override protected class_3414 method_6002()                          { return null; }
    @Override protected void method_5712(
            class_2338 pos, class_2680 state) {}

    @Override
    public void method_36209() {
        super.method_36209();
        ControlSpawnHandler.clearActive(trackedPlayerUUID);
    }
}
