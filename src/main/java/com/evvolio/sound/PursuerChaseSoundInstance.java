package com.evvolio.sound;

import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_3419;

public class PursuerChaseSoundInstance extends class_1102 {

    public PursuerChaseSoundInstance() {
        super(FracturedSounds.PURSUER_SOUND.method_14833(), class_3419.field_15250, class_1113.method_43221());

        this.field_5446 = true;
        this.field_5451 = 0;
        this.field_5442 = 1.0f;
        this.field_5441 = 1.0f;
        this.field_5440 = class_1113.class_1114.field_5478;

        this.field_5439 = 0;
        this.field_5450 = 0;
        this.field_5449 = 0;
    }
}
