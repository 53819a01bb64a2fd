/*
 * Defines a slow hostile mob that cannot be damaged and hunts players. Its goals make it float,
 * close in with melee attacks, stare at players and wander, and every sound it makes, including
 * footsteps, is suppressed.
 */
package com.evvolio.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1394;
import net.minecraft.class_1400;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class BlackShadowEntity extends class_1314 {

    public boolean manualSummon = false;

    public BlackShadowEntity(class_1299<? extends class_1314> type, class_1937 world) {
        super(type, world);

        this.method_5803(true);
        this.method_5880(false);
        this.method_5875(false);
    }

    /**
     * Health 9999 hardly matters because damage is refused; movement speed 0.15, follow range 64
     * blocks, attack damage 2.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 9999.0)
                .method_26868(class_5134.field_23719, 0.15)
                .method_26868(class_5134.field_23717, 64.0)
                .method_26868(class_5134.field_23721, 2.0);
    }

    @Override
    protected void method_5959() {
        // Lower numbers take precedence when goals conflict, so floating beats the 0.8-speed melee
        // attack, which beats looking at players within 32 blocks and wandering at 0.4 speed.
        this.field_6201.method_6277(1, new class_1347(this)); // Float
        this.field_6201.method_6277(2, new class_1366(this, 0.8, false));
        this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 32.0f));
        this.field_6201.method_6277(4, new class_1394(this, 0.4));
        // The only target goal selects players.
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, false));
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Every hit is rejected, so health never drops and the entity cannot be killed by damage.
        return false; // Completely immune to damage
    }

    @Override
    public boolean method_5655() {
        return true;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    /**
     * Null ambient, hurt and death sounds plus an empty step handler keep the entity completely
     * silent.
     */
    @Override protected class_3414 method_5994()                       { return null; }
    @Override protected class_3414 method_6011(class_1282 source)    { return null; }
    @Override protected class_3414 method_6002()                          { return null; }
    @Override protected void method_5712(class_2338 pos, class_2680 state) {}
}
