package com.evvolio.sound;

import com.evvolio.entity.TheBurnedEntity;

import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_3419;

public class BurnedSoundInstance extends class_1102 {

    private final TheBurnedEntity entity;

    public BurnedSoundInstance(TheBurnedEntity entity) {
        super(FracturedSounds.THE_BURNED_SOUND.method_14833(), class_3419.field_15256, class_1113.method_43221());
        this.entity = entity;

        this.field_5446 = true;
        this.field_5451 = 0;
        this.field_5442 = 1.0f;
        this.field_5441 = 1.0f;
        this.field_5440 = class_1113.class_1114.field_5476;
        updatePosition();
    }

    public void updatePosition() {
        if (entity == null || entity.method_31481()) return;
        this.field_5439 = entity.method_23317();
        this.field_5450 = entity.method_23318();
        this.field_5449 = entity.method_23321();
    }

    public boolean isEntityGone() {
        return entity == null || entity.method_31481() || !entity.method_5805();
    }
}
