package com.evvolio.entity;

import com.evvolio.event.NullFlyingSpawnHandler;
import com.evvolio.sound.FracturedSounds;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * A flying Null variant with a visible "mobIsMissingID" name tag.
 *
 * <p>Behaviour:
 * <ol>
 *   <li>Drifts slowly in a random direction without gravity.</li>
 *   <li>When a player's camera directly faces the entity, it roars ({@link FracturedSounds#NULL_FLEE})
 *       and despawns.</li>
 * </ol>
 */
public class NullFlyingEntity extends class_1314 {

    /** Dot-product threshold: how aligned the player's look vector must be with the mob.
     *  0.90 means the mob sits within ~26° of the player's crosshair.
     *  Multiple mobs can meet this simultaneously, so roars can chain or stack. */
    private static final double LOOK_DOT = 0.90;
    /** Only check look-at for players closer than this (m). Large so entities are visible at range. */
    private static final float  SCAN_RANGE = 80f;

    private boolean   roarTriggered = false;
    private UUID      trackedPlayer = null;
    private double    driftX        = 0.0;
    private double    driftZ        = 0.0;
    private int       driftChangeTick = 0;

    public NullFlyingEntity(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);
        this.method_5803(false);
        this.method_5875(true);
        this.method_5665(class_2561.method_43470("mobIsMissingID").method_27692(class_124.field_1079));
        this.method_5880(true);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716,  9999.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23717, 128.0);
    }

    public void setTrackedPlayer(UUID uuid) {
        this.trackedPlayer = uuid;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236 || roarTriggered) return;

        // Drift slowly in a random direction, changing every 6 seconds
        if (++driftChangeTick >= 120) {
            driftChangeTick = 0;
            double angle = Math.random() * Math.PI * 2;
            driftX = Math.cos(angle) * 0.03;
            driftZ = Math.sin(angle) * 0.03;
        }
        this.method_5814(this.method_23317() + driftX, this.method_23318(), this.method_23321() + driftZ);

        // Roar if ANY nearby player is looking at this entity; multiple entities can stack
        for (class_1657 player : method_37908().method_8390(class_1657.class,
                this.method_5829().method_1014(SCAN_RANGE), p -> true)) {
            if (isPlayerLookingAt(player)) {
                triggerVanish(player);
                return;
            }
        }
    }

    /**
     * Returns true if the player's look ray approximately passes through this entity's body center.
     * Uses a narrow cone (dot ≥ {@link #LOOK_DOT}) with no line-of-sight occlusion check,
     * so entities are detectable even through walls.
     */
    private boolean isPlayerLookingAt(class_1657 player) {
        // Vector from the player's eyes toward the entity's vertical center
        class_243 myCenter = this.method_19538()
                .method_1031(0.0, this.method_17682() / 2.0, 0.0);
        class_243 eyePos = player.method_33571();
        class_243 toMe = myCenter.method_1020(eyePos).method_1029();

        // Player's view direction
        class_243 lookVec = player.method_5828(1.0f).method_1029();

        return lookVec.method_1026(toMe) >= LOOK_DOT;
    }

    private void triggerVanish(class_1657 viewer) {
        roarTriggered = true;

        // Roar sound at entity
        method_37908().method_8396(null, this.method_24515(),
                FracturedSounds.NULL_FLEE, class_3419.field_15251, 3.0f, 1.0f);

        // Despawn
        this.method_31472();
    }

    @Override
    public void method_36209() {
        super.method_36209();
        NullFlyingSpawnHandler.clearActive(trackedPlayer);
    }

    // No damage, no sounds
    @Override public boolean method_5643(class_1282 src, float amt)          { return false; }
    @Override public boolean method_5655()                                  { return true; }
    @Override public boolean method_5810()                                  { return false; }
    @Override protected class_3414 method_5994()                            { return null; }
    @Override protected class_3414 method_6011(class_1282 src)              { return null; }
    @Override protected class_3414 method_6002()                            { return null; }
    @Override protected void method_5712(class_2338 pos, class_2680 state)  {}
}
