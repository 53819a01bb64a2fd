// Stand-in for Minecraft's entity.effect.StatusEffects (class_1294); not the real class.
package net.minecraft;

public final class class_1294 {
    private class_1294() {}

    public static final class_1291 field_5899 = new class_1291("poison");
    public static final class_1291 field_5919 = new class_1291("blindness");

    public static final class_1291 field_5909 = new class_1291("slowness");
    public static final class_1291 field_5916 = new class_1291("nausea");
    public static final class_1291 field_5904 = new class_1291("speed");
    public static final class_1291 field_5910 = new class_1291("strength");
    public static final class_1291 field_5911 = new class_1291("weakness");
    public static final class_1291 field_5925 = new class_1291("night_vision");
}
