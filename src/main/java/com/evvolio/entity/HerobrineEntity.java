/*
 * Removes the entity on the server, after playing a sound at the viewer, once a player within 64
 * blocks has looked almost straight at it for DESPAWN_DELAY ticks in a row, unless it was summoned
 * manually. Each tick goes through players in list order and stops at the first one within range
 * who is looking. gazeTicks is shared by all players and resets to 0 on any tick where no player
 * in range is looking.
 */
package com.evvolio.entity;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1361;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_7923;

public class HerobrineEntity extends class_1588 {
    private static final int DESPAWN_DELAY = 3;
    /**
     * Shared across players, so different viewers on successive ticks still add to the same count.
     */
    private int gazeTicks = 0;
    public boolean manualSummon = false;

    public HerobrineEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.method_5803(true);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23717, 64.0)
                .method_26868(class_5134.field_23721, 0.0);
    }

    @Override
    public class_1315 method_5943(class_5425 world,
            class_1266 difficulty, class_3730 reason,
            class_1315 entityData,
            class_2487 entityNbt) {
        if (reason == class_3730.field_16465
                || reason == class_3730.field_16471) {
            this.manualSummon = true;
        }
        return super.method_5943(world, difficulty, reason, entityData, entityNbt);
    }

    @Override
    protected void method_5959() {
        // Only goal 1 is added, a class_1361 toward class_1657 with range 64.
        this.field_6201.method_6277(1, new class_1361(this, class_1657.class, 64.0f));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) return;

        for (class_1657 player : this.method_37908().method_18456()) {
            if (player.method_5739(this) > 64.0f) continue;
            if (isPlayerLookingAt(player)) {
                gazeTicks++;
                // Example: looking on three ticks in a row gives counts 1, 2 and 3, and the third
                // tick triggers. A single tick with no viewer resets the count to 0.
                if (gazeTicks >= DESPAWN_DELAY) {
                    // A manual summon is never removed here. Its count just resets and starts
                    // again.
                    if (manualSummon) {
                        gazeTicks = 0;
                        return;
                    }
                    // The sound is looked up by id and plays at the viewer's position, not the
                    // entity's.
                    player.method_37908().method_8396(null, player.method_24515(),
                            class_7923.field_41172.method_10223(new class_2960("minecraft:entity.enderman.teleport")),
                            class_3419.field_15251, 0.5f, 0.5f);
                    this.method_31472();
                }
                // Returns after the first looking player, so the loop never reaches the reset
                // below on that tick.
                return;
            }
        }
        gazeTicks = 0;
    }

    /**
     * Threshold 0.99 is about 8 degrees (acos 0.99 ≈ 8.1°), stricter than FarButCloseEntity's
     * 0.95.
     */
    private boolean isPlayerLookingAt(class_1657 player) {
        class_243 entityVec = this.method_33571().method_1020(player.method_33571()).method_1029();
        class_243 lookVec = player.method_5828(1.0F);
        return lookVec.method_1026(entityVec) > 0.99;
    }

    /**
     * The sound hooks return null, and method_5643 is left to the superclass.
     */
    @Override protected class_3414 method_5994() { return null; }
    @Override protected class_3414 method_6011(class_1282 source) { return null; }
    @Override protected class_3414 method_6002() { return null; }
    @Override public boolean method_5655() { return true; }
    @Override public boolean method_5972() { return false; }
}
