// Stand-in for Minecraft's entity.LivingEntity (class_1309); not the real class.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private float health = 20f;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public float getHealth() { return health; }

    public void method_6033(float health) { this.health = Math.max(0f, health); }
}
