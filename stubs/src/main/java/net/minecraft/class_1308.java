// Stand-in for Minecraft's entity.mob.MobEntity (class_1308); not the real class.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }
}
