/*
 * On the server, sends the nearest player within 3 blocks, if that player is a class_3222, to
 * MinesHandler.teleportToMines, then removes itself. hasTriggered limits this to one call per
 * instance. Goals of priority 1 to 3 go in field_6201 and one class_1400 aimed at class_1657 goes
 * in field_6185. Every damage call is refused.
 */
package com.evvolio.entity;

import com.evvolio.event.MinesHandler;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class KernelEntity extends class_1588 {

    /**
     * Set before teleportToMines and removal, so no later tick of this instance repeats the
     * teleport. It is not saved.
     */
    private boolean hasTriggered = false;
    public boolean manualSummon = false;

    public KernelEntity(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.method_5803(true);
        this.method_5880(false);
        this.method_5834(false);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 9999.0)
                .method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23717, 128.0)
                .method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.0, false));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 32.0f));
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) return;

        if (!hasTriggered) {
            // Only the nearest player within 3.0 counts. If that player is not a class_3222,
            // nothing happens this tick, even if another player is also in range.
            class_1657 target = this.method_37908().method_18460(this, 3.0);
            if (target instanceof class_3222 sp) {
                hasTriggered = true;
                MinesHandler.teleportToMines(sp);
                this.method_31472();
            }
        }
    }

    /**
     * Damage is always refused, the sound hooks return null, and method_5712 does nothing.
     */
    @Override public boolean method_5643(class_1282 source, float amount) { return false; }
    @Override public boolean method_5655() { return true; }
    @Override public boolean method_5810() { return false; }
    @Override protected void method_5712(class_2338 pos, class_2680 state) {}
    @Override protected class_3414 method_5994() { return null; }
    @Override protected class_3414 method_6011(class_1282 source) { return null; }
    @Override protected class_3414 method_6002() { return null; }
}
