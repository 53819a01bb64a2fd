// Stand-in for Minecraft's world.GameRules (class_1928); not the real class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static final class_4313<class_4310> field_19390 = new class_4313<>("doMobSpawning", () -> new class_4310(true));

    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.factory.get());
    }

    public boolean method_8355(class_4313<class_4310> key) { return method_20746(key).get(); }

    public static final class class_4313<T extends class_4315<T>> {
        private final String name;
        private final java.util.function.Supplier<T> factory;

        class_4313(String name, java.util.function.Supplier<T> factory) {
            this.name = name;
            this.factory = factory;
        }

        @Override public String toString() { return name; }
    }

    public abstract static class class_4315<T extends class_4315<T>> {
    }

    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        class_4310(boolean value) { this.value = value; }

        public boolean get() { return value; }

        public void method_20758(boolean value, MinecraftServer server) { this.value = value; }
    }
}
