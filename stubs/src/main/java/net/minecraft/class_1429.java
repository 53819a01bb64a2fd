// Stand-in for Minecraft's entity.passive.AnimalEntity (class_1429); not the real class.
package net.minecraft;

public abstract class class_1429 extends class_1314 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }
}
