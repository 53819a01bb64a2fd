package com.evvolio.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1937;

/**
 * The Burned — not registered; BurnedSoundInstance follows one.
 */
public class TheBurnedEntity extends class_1314 {

    public TheBurnedEntity(class_1299<? extends TheBurnedEntity> type, class_1937 world) {
        super(type, world);
    }
}
