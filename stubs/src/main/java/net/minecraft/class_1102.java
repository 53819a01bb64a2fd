// Stand-in for Minecraft's client.sound.AbstractSoundInstance (class_1102); not the real class.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    private final class_2960 id;
    protected final class_3419 category;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;
    protected float field_5442 = 1f;
    protected float field_5441 = 1f;
    protected boolean field_18936;
    protected boolean field_5446;
    protected int field_5451;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;

    protected class_1102(class_2960 id, class_3419 category, class_5819 random) {
        this.id = id;
        this.category = category;
    }

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this(sound.method_14833(), category, random);
    }

    @Override public class_2960 getId() { return id; }

    @Override public boolean isRepeatable() { return field_5446; }
}
