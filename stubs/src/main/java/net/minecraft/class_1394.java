// Stand-in for Minecraft's entity.ai.goal.WanderAroundFarGoal (class_1394); not the real class.
package net.minecraft;

/** Now and then, with nothing to chase, walks to a random spot up to 10 blocks away. */
public class class_1394 extends class_1352 {
    private final class_1314 mob;
    private final double speed;

    public class_1394(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override public void tick() {
        if (mob.method_5968() != null || !mob.method_5942().isIdle() || mob.getRandom().nextInt(120) != 0) return;
        double x = mob.method_23317() + mob.getRandom().nextInt(21) - 10;
        double z = mob.method_23321() + mob.getRandom().nextInt(21) - 10;
        mob.method_5942().startMovingTo(x, mob.method_23318(), z, speed);
    }
}
