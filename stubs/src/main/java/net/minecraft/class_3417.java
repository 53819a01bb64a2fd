// Stand-in for Minecraft's sound.SoundEvents (class_3417); not the real class.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    public static final class_3414 field_14879 = class_3414.method_47908(new class_2960("entity.enderman.teleport"));
    public static final class_3414 field_15115 = class_3414.method_47908(new class_2960("entity.player.death"));
}
