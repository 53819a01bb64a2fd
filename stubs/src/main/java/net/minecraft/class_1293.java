// Stand-in for Minecraft's entity.effect.StatusEffectInstance (class_1293); not the real class.
package net.minecraft;

public class class_1293 {
    private final class_1291 type;
    private int duration;
    private final int amplifier;

    public class_1293(class_1291 type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true);
    }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean visible) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_1291 getEffectType() { return type; }

    public int getDuration() { return duration; }

    public int getAmplifier() { return amplifier; }

    /** Counts down one tick; false once it has run out. */
    boolean tickDown() { return --duration > 0; }

    @Override public String toString() { return type + (amplifier > 0 ? " " + (amplifier + 1) : "") + " for " + duration + " ticks"; }
}
