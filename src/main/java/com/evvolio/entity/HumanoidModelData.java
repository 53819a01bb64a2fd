package com.evvolio.entity;

import net.minecraft.class_5605;
import net.minecraft.class_5607;
import net.minecraft.class_572;

/**
 * The 64×64 biped model (head, hat, body, arms, legs) that the mod's humanoid mobs are drawn with.
 */
public class HumanoidModelData {

    public static class_5607 create() {
        return class_5607.method_32110(class_572.method_32011(class_5605.field_27715, 0.0f), 64, 64);
    }
}
