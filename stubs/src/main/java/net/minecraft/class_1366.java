// Stand-in for Minecraft's entity.ai.goal.MeleeAttackGoal (class_1366); not the real class.
package net.minecraft;

/** Walks to the mob's target and hits it once a second when in reach. */
public class class_1366 extends class_1352 {
    private final class_1314 mob;
    private final double speed;
    private int cooldown;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override public void tick() {
        if (cooldown > 0) cooldown--;
        class_1309 target = mob.method_5968();
        if (target == null || !target.method_5805()) return;
        mob.method_5942().method_6335(target, speed);
        mob.lookAt(target.method_33571());
        double reach = mob.method_5829().maxX - mob.method_5829().minX + 1.4;
        if (cooldown == 0 && mob.method_5739(target) <= reach) {
            cooldown = 20;
            mob.method_6121(target);
        }
    }
}
