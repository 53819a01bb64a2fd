package com.evvolio.entity;

import com.evvolio.event.NullReputation;
import com.evvolio.event.NullSpawnHandler;
import com.evvolio.network.FracturedPackets;

import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * The "Null" jump-scare entity.
 *
 * <h3>Lifecycle</h3>
 * <ol>
 *   <li>{@link com.evvolio.event.NullReputation#decrement} is called on the first
 *       tick the entity targets a player, together with the chase sound, camera lock and freeze.</li>
 *   <li>Every {@value #CHASE_CD} ticks the entity sends {@link FracturedPackets#NULL_CHASE_SOUND} to the player.</li>
 *   <li>The entity walks toward the player.</li>
 *   <li>Every tick, water blocks within {@value #WATER_RANGE} blocks of the entity are replaced
 *       (so the player cannot escape by swimming).</li>
 *   <li>When the entity is within {@value #TOUCH_RANGE} blocks of the player the scream fires
 *       and the player is killed and kicked with a fake connection-lost screen.</li>
 *   <li>If no player can be found the entity is replaced by a {@link NullIsHereEntity}.</li>
 * </ol>
 */
public class NullEntity extends class_1314 {

    /** Blocks - touch radius. */
    private static final float TOUCH_RANGE = 2.0f;
    /** Blocks - radius in which water is replaced. */
    private static final float WATER_RANGE  = 5.0f;
    /** Ticks between successive chase sounds (8 seconds). */
    private static final int   CHASE_CD     = 160;

    private UUID    trackedPlayerUUID = null;
    /** When true the player is sent a fake crash before being disconnected. */
    public  boolean crashOnKill       = false;
    private boolean triggered      = false;
    private boolean reputationDocked = false;
    private boolean camLocked      = false;
    private int     chaseTimer     = 0;
    private int     particleTick   = 0;

    private static final int  PARTICLE_RATE = 2;
    private static final Random RNG         = new Random();

    public NullEntity(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
        this.method_5803(true);
        this.method_5880(false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 9999.0)
                .method_26868(class_5134.field_23719, 0.55)
                .method_26868(class_5134.field_23717, 64.0)
                .method_26868(class_5134.field_23721, 4.0);
    }

    public void setTrackedPlayer(UUID uuid) {
        this.trackedPlayerUUID = uuid;
    }

    // -------------------------------------------------------------------------
    // Tick
    // -------------------------------------------------------------------------

    @Override
    public void method_5773() {
        super.method_5773();

        if (method_37908().field_9236) {
            // Spawn a handful of particles near the entity (rate-limited).
            if (++particleTick >= PARTICLE_RATE) {
                particleTick = 0;
                for (int i = 0; i < 4; i++) {
                    double ox = (RNG.nextDouble() - 0.5) * 1.2;
                    double oy = RNG.nextDouble() * 2.0;
                    double oz = (RNG.nextDouble() - 0.5) * 1.2;
                    method_37908().method_8406(
                            class_2398.field_11233,
                            method_23317() + ox, method_23318() + oy, method_23321() + oz,
                            0.0, 0.02, 0.0);
                }
            }
            return;
        }

        // --- Server-side only below ---

        if (triggered) return;

        class_1657 player = getTrackedPlayer();
        if (player == null) {
            // Fallback: nearest player within follow range
            player = method_37908().method_18460(this, 64.0);
        }

        if (player == null) {
            endWithoutTouch();
            return;
        }

        // First server tick targeting a player: dock reputation once.
        if (!reputationDocked && player instanceof class_3222 sp) {
            reputationDocked = true;
            NullReputation.decrement(sp);
            sendChaseSound(sp);
            sendCamLock(sp, true);
            sendFreeze(sp, true);
            camLocked = true;
        }

        // Always refresh the move target so the entity never stops chasing.
        method_5942().method_6335(player, 1.0);

        // Periodic chase sound
        if (player instanceof class_3222 sp1 && ++chaseTimer >= CHASE_CD) {
            chaseTimer = 0;
            sendChaseSound(sp1);
        }

        replaceWater();

        // Touch check
        if (this.method_5739(player) <= TOUCH_RANGE && player instanceof class_3222 sp2) {
            triggered = true;
            if (camLocked) sendCamLock(sp2, false);
            sendFreeze(sp2, false);
            disconnectAndKill(sp2);
        }
    }

    // -------------------------------------------------------------------------
    // Water replacement
    // -------------------------------------------------------------------------

    /**
     * Replaces every water block within {@link #WATER_RANGE} of the entity,
     * so the player cannot escape by swimming.
     */
    private void replaceWater() {
        class_2338 center = this.method_24515();
        int r = (int) WATER_RANGE;

        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    class_2338 pos = center.method_10069(x, y, z);
                    if (method_37908().method_8320(pos).method_27852(class_2246.field_10382)) {
                        method_37908().method_8501(pos, class_2246.field_9989.method_9564());
                    }
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Kill + disconnect
    // -------------------------------------------------------------------------

    private void disconnectAndKill(class_3222 player) {
        // 1) Scream first
        ServerPlayNetworking.send(player, FracturedPackets.NULL_SCREAM, PacketByteBufs.empty());

        // 2) Kill the player directly.
        player.method_6033(0f);

        // 3) Show fake crash overlay client-side
        if (this.crashOnKill) {
            ServerPlayNetworking.send(player, FracturedPackets.FAKE_CRASH, PacketByteBufs.empty());
        }

        // 4) Disconnect with a fake connection-lost message
        player.field_13987.method_14367(class_2561.method_43470("Connection Lost\n")
                .method_27692(class_124.field_1074)
                .method_10852(class_2561.method_43470("Connection Lost: null").method_27692(class_124.field_1079)));

        cleanup();
    }

    private void endWithoutTouch() {
        if (method_37908() instanceof class_3218 serverWorld) {
            NullIsHereEntity isHere = FracturedEntities.NULL_IS_HERE.method_5883(serverWorld);
            if (isHere != null) {
                if (trackedPlayerUUID != null) isHere.setTrackedPlayer(trackedPlayerUUID);
                isHere.method_5808(this.method_23317(), this.method_23318(), this.method_23321(),
                        this.method_36454(), 0f);
                serverWorld.method_8649(isHere);
            }
        }
        class_1657 tracked = getTrackedPlayer();
        if (tracked instanceof class_3222 sp) sendFreeze(sp, false);
        cleanup();
    }

    private void sendChaseSound(class_3222 player) {
        ServerPlayNetworking.send(player, FracturedPackets.NULL_CHASE_SOUND, PacketByteBufs.empty());
    }

    private void sendFreeze(class_3222 player, boolean freeze) {
        ServerPlayNetworking.send(player,
                freeze ? FracturedPackets.NULL_FREEZE : FracturedPackets.NULL_UNFREEZE,
                PacketByteBufs.empty());
    }

    private void sendCamLock(class_3222 player, boolean lock) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(lock ? this.method_5628() : 0);
        ServerPlayNetworking.send(player, FracturedPackets.NULL_CAM_LOCK, buf);
    }

    private void cleanup() {
        if (trackedPlayerUUID != null) {
            NullSpawnHandler.clearActive(trackedPlayerUUID);
        }
        this.method_31472();
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private class_1657 getTrackedPlayer() {
        if (trackedPlayerUUID == null) return null;
        for (class_1657 p : method_37908().method_18456()) {
            if (p.method_5667().equals(trackedPlayerUUID)) return p;
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // No damage, no sounds
    // -------------------------------------------------------------------------

    @Override public boolean method_5643(class_1282 src, float amt)           { return false; }
    @Override public boolean method_5655()                                   { return true; }
    @Override public boolean method_5810()                                   { return false; }
    @Override protected class_3414 method_5994()                             { return null; }
    @Override protected class_3414 method_6011(class_1282 src)               { return null; }
    @Override protected class_3414 method_6002()                             { return null; }
    @Override protected void method_5712(class_2338 pos, class_2680 state)   {}
}
