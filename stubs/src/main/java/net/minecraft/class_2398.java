// Stand-in for Minecraft's particle.ParticleTypes (class_2398); not the real class.
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    public static final class_2394 field_11251 = new class_2394("minecraft:smoke");
    public static final class_2394 field_11233 = new class_2394("minecraft:large_smoke");
    public static final class_2394 field_11207 = new class_2394("minecraft:end_rod");
}
