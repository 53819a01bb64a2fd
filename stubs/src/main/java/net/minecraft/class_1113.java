// Stand-in for Minecraft's client.sound.SoundInstance (class_1113); not the real class.
package net.minecraft;

public interface class_1113 {
    class_2960 getId();

    boolean isRepeatable();

    static class_5819 method_43221() { return new class_5819(); }

    enum class_1114 {
        field_5478, field_5476
    }
}
